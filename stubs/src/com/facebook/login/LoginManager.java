// Stand-in for the Facebook SDK's LoginManager: reports the current AccessToken to the callback; no UI, no network.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Shows no login screen, unlike the SDK; reports the stored token at once, or nothing without
     * a callback.
     */
    public void logIn(Activity activity) {
        if (callback == null) {
            return;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            callback.onCancel();
        } else if (token.expires != null && token.expires.getTime() > System.currentTimeMillis()) {
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onError(new FacebookException("Access token expired"));
        }
    }
}
