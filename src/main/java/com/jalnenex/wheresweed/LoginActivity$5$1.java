package com.jalnenex.wheresweed;

import android.content.DialogInterface;

/**
 * "Ok" button of the Google login error dialog; it only closes the dialog.
 */
final class LoginActivity$5$1
    implements android.content.DialogInterface.OnClickListener
{

    final LoginActivity$5 task;

    LoginActivity$5$1(LoginActivity$5 owner)
    {
        task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
