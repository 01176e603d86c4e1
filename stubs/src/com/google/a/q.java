// Stand-in for Gson's JsonPrimitive (compiled name q): holds a string value.
package com.google.a;

public class q extends l {

    private final String value;

    public q(String value) {
        this.value = value;
    }

    @Override
    public String b() {
        return value;
    }
}
