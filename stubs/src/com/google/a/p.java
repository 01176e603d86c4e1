// Stand-in for Gson's JsonParseException (compiled name p): a runtime exception for bad JSON.
package com.google.a;

public class p extends RuntimeException {

    public p(String message) {
        super(message);
    }

    public p(String message, Throwable cause) {
        super(message, cause);
    }
}
