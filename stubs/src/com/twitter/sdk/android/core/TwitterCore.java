// Stand-in for the Twitter Kit's TwitterCore: one instance holding the session manager and the app's config.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    public final SessionManager sessionManager = new SessionManager();
    // set by the app at start
    public TwitterAuthConfig authConfig;

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        return INSTANCE;
    }
}
