package com.jalnenex.wheresweed;

import android.app.ProgressDialog;

/**
 * Shows the login progress dialog on the UI thread before the Twitter verification request is
 * sent.
 */
final class LoginActivity$3$1
    implements Runnable
{

    final LoginActivity$3 callback;

    LoginActivity$3$1(LoginActivity$3 owner)
    {
        callback = owner;
    }

    @Override
    public final void run()
    {
        callback.activity.progressDialog = ProgressDialog.show(callback.activity.context, "", "Logging in...", true);
    }
}
