/*
 * Posts the Twitter login check to the server with the signed OAuth headers and reports the answer
 * to LoginActivity. onPreExecute copies each entry of the given map into the inherited headers
 * before the request runs. On a positive success value, onFinished records the login and username.
 * Otherwise it shows a Login Error dialog with the server's message. A refused login and an
 * unparseable response both send a Fail event. TwitterLoginDone is then posted to the UI thread in
 * every case.
 */
package com.jalnenex.wheresweed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
final class TwitterLoginTask extends HttpPostTask
{

    final TwitterLoginCallback callback;
    /**
     * Held from the constructor until onPreExecute copies it. Keys and values are passed on
     * exactly as given.
     */
    final Map authHeaders;

    TwitterLoginTask(TwitterLoginCallback owner, String s, Map map)
    {
        super(s);
        callback = owner;
        authHeaders = map;
    }

    @Override
    public final void onFinished()
    {
        boolean flag = false;
        try
        {
            JSONObject jsonobject = JSONObjectInstrumentation.init(response);
            // Anything other than a positive integer success takes the error branch. For example,
            // {"success":0,"msg":"Try later"} shows "Try later".
            if (jsonobject.has("success") && jsonobject.getInt("success") > 0)
            {
                LoginActivity.app.userLoggedIn = true;
                if (jsonobject.has("username"))
                {
                    LoginActivity.app.username = jsonobject.getString("username");
                }
                callback.activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Twitter").setLabel("Success").build());
                flag = true;
            } else
            {
                Context context = callback.activity.context;
                AlertDialog alertdialog = (new android.app.AlertDialog.Builder(context, R.style.AlertDialogStyle)).create();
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
                alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ok", new TwitterLoginErrorButton(this));
                alertdialog.show();
                callback.activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Twitter").setLabel("Fail").build());
            }
        }
        catch (JSONException jsonexception)
        {
            // Unlike GoogleLoginTask, a parse failure here is still counted as a Fail event,
            // though no dialog appears.
            callback.activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Twitter").setLabel("Fail").build());
        }
        // The cast is applied to the activity's context directly, so that context has to be the
        // LoginActivity itself.
        LoginActivity loginactivity = (LoginActivity)callback.activity.context;
        callback.activity.runOnUiThread(new TwitterLoginDone(this, flag, loginactivity));
    }

    @Override
    public final void onPreExecute()
    {
        for (Iterator iterator = authHeaders.entrySet().iterator(); iterator.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            // Runs before the background request, as AsyncTask calls onPreExecute first, so the
            // signed headers are in place when the POST is sent.
            headers.put(entry.getKey(), entry.getValue());
        }

    }
}
