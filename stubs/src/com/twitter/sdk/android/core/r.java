// Stand-in for the Twitter Kit's auth token (compiled name r): a user token and its secret.
package com.twitter.sdk.android.core;

public class r {

    public final String token;
    public final String secret;

    public r(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String toString() {
        // The secret is left out so it does not end up in logs.
        return "token=" + token + ",secret=<hidden>";
    }
}
