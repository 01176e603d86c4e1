// Stand-in for the Twitter Kit's OAuthSigning: pairs the app config with a user token.
package com.twitter.sdk.android.core;

public class OAuthSigning {

    public final TwitterAuthConfig authConfig;
    public final TwitterAuthToken authToken;

    public OAuthSigning(TwitterAuthConfig config, TwitterAuthToken token) {
        this.authConfig = config;
        this.authToken = token;
    }
}
