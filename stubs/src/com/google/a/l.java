// Stand-in for Gson's JsonElement (compiled name l): b() gives the string value where there is one.
package com.google.a;

public abstract class l {

    public String b() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
