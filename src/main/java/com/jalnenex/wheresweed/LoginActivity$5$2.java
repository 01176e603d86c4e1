package com.jalnenex.wheresweed;

/**
 * UI-thread end of the Google request: always dismisses the progress dialog, and closes the
 * activity only on success.
 */
final class LoginActivity$5$2
    implements Runnable
{

    final boolean loggedIn;
    final LoginActivity activity;
    final LoginActivity$5 task;

    LoginActivity$5$2(LoginActivity$5 owner, boolean flag, LoginActivity loginactivity)
    {
        task = owner;
        loggedIn = flag;
        activity = loginactivity;
    }

    @Override
    public final void run()
    {
        task.activity.progressDialog.dismiss();
        if (loggedIn)
        {
            LoginActivity.app.showMessage("Logged in with Google");
            activity.finish();
        }
    }
}
