// Stand-in for Gson's JsonDeserializationContext (compiled name j): no members.
package com.google.a;

public interface j {
}
