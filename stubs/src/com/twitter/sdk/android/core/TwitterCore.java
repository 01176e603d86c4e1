// Stand-in for the Twitter Kit's TwitterCore: one instance holding the session manager and the app's config.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore INSTANCE = new TwitterCore();

    // session manager
    public final SessionManager b = new SessionManager();
    // app auth config, set by the app at start
    public p e;

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        return INSTANCE;
    }
}
