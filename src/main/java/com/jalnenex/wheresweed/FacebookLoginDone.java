package com.jalnenex.wheresweed;

/**
 * UI-thread step after the Facebook request: closes the progress dialog and the activity, whatever
 * the server answered, and says whether the login succeeded.
 */
final class FacebookLoginDone
    implements Runnable
{

    final boolean loggedIn;
    final LoginActivity activity;
    final FacebookLoginTask task;

    FacebookLoginDone(FacebookLoginTask owner, boolean flag, LoginActivity loginactivity)
    {
        task = owner;
        loggedIn = flag;
        activity = loginactivity;
    }

    @Override
    public final void run()
    {
        task.callback.activity.progressDialog.dismiss();
        LoginActivity.app.showMessage(loggedIn ? "Logged in with Facebook" : "Facebook login failed - please try again");
        activity.finish();
    }
}
