// Stand-in for the Facebook SDK's AccessToken: holds the token the run or a test sets; no network.
package com.facebook;

import java.util.Date;

public class AccessToken {

    private static AccessToken current;

    public final Date expires;
    public final String token;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    @Override
    public String toString() {
        // The token text is left out so it does not end up in logs.
        return "{AccessToken token:<hidden> expires:" + expires + "}";
    }
}
