/*
 * Runs on the UI thread after the Twitter request and dismisses the dialog that
 * TwitterLoginProgress opened. Only on success does it confirm the login and finish the activity,
 * so a failed login leaves LoginActivity open.
 */
package com.jalnenex.wheresweed;

final class TwitterLoginDone
    implements Runnable
{

    final boolean loggedIn;
    final LoginActivity activity;
    final TwitterLoginTask task;

    TwitterLoginDone(TwitterLoginTask owner, boolean flag, LoginActivity loginactivity)
    {
        task = owner;
        loggedIn = flag;
        activity = loginactivity;
    }

    @Override
    public final void run()
    {
        task.callback.activity.progressDialog.dismiss();
        if (loggedIn)
        {
            LoginActivity.app.showMessage("Logged in with Twitter");
            activity.finish();
        }
    }
}
