// Stand-in for Google Sign-In's GoogleSignIn: returns the account the run or a test sets; no network.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {

    private static GoogleSignInAccount account;

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static synchronized void setSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }
}
