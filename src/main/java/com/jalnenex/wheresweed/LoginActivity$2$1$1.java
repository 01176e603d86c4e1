package com.jalnenex.wheresweed;

/**
 * UI-thread step after the Facebook request: closes the progress dialog and the activity, whatever
 * the server answered.
 */
final class LoginActivity$2$1$1
    implements Runnable
{

    final LoginActivity activity;
    final LoginActivity$2$1 task;

    LoginActivity$2$1$1(LoginActivity$2$1 owner, LoginActivity loginactivity)
    {
        task = owner;
        activity = loginactivity;
    }

    @Override
    public final void run()
    {
        task.callback.activity.progressDialog.dismiss();
        LoginActivity.app.showMessage("Logged in with Facebook");
        activity.finish();
    }
}
