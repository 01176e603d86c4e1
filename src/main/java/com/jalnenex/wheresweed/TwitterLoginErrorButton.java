/*
 * Handles the Ok button of TwitterLoginTask's error dialog by cancelling that dialog. The task
 * reference it holds is never read.
 */
package com.jalnenex.wheresweed;

import android.content.DialogInterface;

final class TwitterLoginErrorButton
    implements android.content.DialogInterface.OnClickListener
{

    final TwitterLoginTask task;

    TwitterLoginErrorButton(TwitterLoginTask owner)
    {
        task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
