// Stand-in for the Twitter Kit's TwitterAuthToken: a user token and its secret.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String toString() {
        // The secret is left out so it does not end up in logs.
        return "token=" + token + ",secret=<hidden>";
    }
}
