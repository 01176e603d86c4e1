/*
 * Runs on the UI thread after the Google request. It always dismisses the progress dialog, but it
 * confirms the login and finishes the activity only on success, so a failed login leaves
 * LoginActivity open.
 */
package com.jalnenex.wheresweed;

final class GoogleLoginDone
    implements Runnable
{

    final boolean loggedIn;
    final LoginActivity activity;
    final GoogleLoginTask task;

    GoogleLoginDone(GoogleLoginTask owner, boolean flag, LoginActivity loginactivity)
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
