// Stand-in for the Twitter Kit's app auth config (compiled name p): the consumer key and secret.
package com.twitter.sdk.android.core;

public class p {

    public final String consumerKey;
    public final String consumerSecret;

    public p(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
