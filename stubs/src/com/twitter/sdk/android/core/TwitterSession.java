// Stand-in for the Twitter Kit's TwitterSession: a signed-in user's token and name.
package com.twitter.sdk.android.core;

public class TwitterSession {

    // auth token
    public final r a;
    public final String userName;

    public TwitterSession(r authToken, String userName) {
        this.a = authToken;
        this.userName = userName;
    }
}
