// Stand-in for Gson's JsonSyntaxException (compiled name s): a parse failure with its cause.
package com.google.a;

public class s extends p {

    public s(String message, Throwable cause) {
        super(message, cause);
    }
}
