package com.jalnenex.wheresweed;

import android.content.DialogInterface;

/**
 * "Ok" button of the Twitter login error dialog; it only closes the dialog.
 */
final class LoginActivity$3$2$1
    implements android.content.DialogInterface.OnClickListener
{

    final LoginActivity$3$2 task;

    LoginActivity$3$2$1(LoginActivity$3$2 owner)
    {
        task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
