// Stand-in for the Twitter Kit's TwitterException: a plain runtime exception with a message.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
