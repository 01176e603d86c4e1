// Stand-in for the Twitter Kit's TwitterSession: a signed-in user's token and name.
package com.twitter.sdk.android.core;

public class TwitterSession {

    public final TwitterAuthToken authToken;
    public final String userName;

    public TwitterSession(TwitterAuthToken authToken, String userName) {
        this.authToken = authToken;
        this.userName = userName;
    }
}
