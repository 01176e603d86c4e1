/*
 * Posts the Google login request and reports the server's answer to LoginActivity. Unlike
 * FacebookLoginTask, onPreExecute sets no request format or method and only copies the activity's
 * context, which onFinished casts to LoginActivity. A positive success value records the login and
 * username. Otherwise the user sees a Login Error dialog with the server's message, and a Fail
 * event is logged. GoogleLoginDone is then posted to the UI thread.
 */
package com.jalnenex.wheresweed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
final class GoogleLoginTask extends HttpPostTask
{

    Context context;
    final LoginActivity activity;

    GoogleLoginTask(LoginActivity loginactivity, String s)
    {
        super(s);
        activity = loginactivity;
    }

    @Override
    public final void onFinished()
    {
        boolean flag = false;
        try
        {
            JSONObject jsonobject = JSONObjectInstrumentation.init(response);
            // Anything other than a positive integer success takes the error branch. For example,
            // {"success":0,"error":"Bad token"} shows a dialog reading "Bad token".
            if (jsonobject.has("success") && jsonobject.getInt("success") > 0)
            {
                LoginActivity.app.userLoggedIn = true;
                if (jsonobject.has("username"))
                {
                    LoginActivity.app.username = jsonobject.getString("username");
                }
                activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Google+").setLabel("Success").build());
                flag = true;
            } else
            {
                Context dialogContext = activity.context;
                AlertDialog alertdialog = (new android.app.AlertDialog.Builder(dialogContext, R.style.AlertDialogStyle)).create();
                alertdialog.setTitle("Login Error");
                try
                {
                    // error wins over msg when both keys exist. The inner catch keeps a failed
                    // lookup from skipping the dialog.
                    if (jsonobject.has("error"))
                    {
                        alertdialog.setMessage(jsonobject.getString("error"));
                    } else
                    if (jsonobject.has("msg"))
                    {
                        alertdialog.setMessage(jsonobject.getString("msg"));
                    } else
                    {
                        alertdialog.setMessage("Unknown error");
                    }
                }
                catch (JSONException jsonexception1)
                {
                    alertdialog.setMessage("Unknown error - JSON Exception");
                }
                // The button's listener only cancels the dialog. The activity stays open, so the
                // user can retry.
                alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ok", new GoogleLoginErrorButton(this));
                alertdialog.show();
                activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Google+").setLabel("Fail").build());
            }
        }
        catch (JSONException jsonexception)
        {
        }
        // Reached after both branches and after an outer JSONException. That exception path shows
        // no dialog, sends no event and leaves flag false.
        LoginActivity loginactivity = (LoginActivity)context;
        activity.runOnUiThread(new GoogleLoginDone(this, flag, loginactivity));
    }

    @Override
    public final void onPreExecute()
    {
        context = activity.context;
    }
}
