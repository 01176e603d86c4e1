// Stand-in for Gson's JsonDeserializer (compiled name k): turns a JSON element into a value.
package com.google.a;

import java.lang.reflect.Type;

public interface k {
    Object a(l json, Type typeOfT, j context) throws p;
}
