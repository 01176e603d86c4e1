/*
 * Handles the Ok button of GoogleLoginTask's error dialog by cancelling that dialog. The task
 * reference it holds is never read.
 */
package com.jalnenex.wheresweed;

import android.content.DialogInterface;

final class GoogleLoginErrorButton
    implements android.content.DialogInterface.OnClickListener
{

    final GoogleLoginTask task;

    GoogleLoginErrorButton(GoogleLoginTask owner)
    {
        task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
