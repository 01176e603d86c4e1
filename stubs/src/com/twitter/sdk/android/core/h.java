// Stand-in for the Twitter Kit's request signer (compiled name h): pairs the app config with a user token.
package com.twitter.sdk.android.core;

public class h {

    public final p a;
    public final r b;

    public h(p config, r token) {
        this.a = config;
        this.b = token;
    }
}
