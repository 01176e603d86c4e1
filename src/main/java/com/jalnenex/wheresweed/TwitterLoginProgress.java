/*
 * Opens the indeterminate "Logging in..." dialog and stores it in activity.progressDialog, where
 * TwitterLoginDone finds it to dismiss. It runs through runOnUiThread.
 */
package com.jalnenex.wheresweed;

import android.app.ProgressDialog;

final class TwitterLoginProgress
    implements Runnable
{

    final TwitterLoginCallback callback;

    TwitterLoginProgress(TwitterLoginCallback owner)
    {
        callback = owner;
    }

    @Override
    public final void run()
    {
        callback.activity.progressDialog = ProgressDialog.show(callback.activity.context, "", "Logging in...", true);
    }
}
