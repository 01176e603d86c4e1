/*
 * Sends the Facebook login request as a JSON POST and records the result on the app. onPreExecute
 * sets the format and method and copies the activity's context, which onFinished later casts to
 * LoginActivity. onFinished marks the user logged in and stores the username on success. In every
 * case it then posts a FacebookLoginDone to the UI thread.
 */
package com.jalnenex.wheresweed;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
final class FacebookLoginTask extends HttpPostTask
{

    /**
     * Set in onPreExecute. onFinished casts it to LoginActivity, so the activity's context has to
     * be that LoginActivity.
     */
    Context context;
    final FacebookLoginCallback callback;

    FacebookLoginTask(FacebookLoginCallback owner, String s)
    {
        super(s);
        callback = owner;
    }

    @Override
    public final void onFinished()
    {
        // Stays false unless the server confirms the login.
        boolean flag = false;
        try
        {
            JSONObject jsonobject = JSONObjectInstrumentation.init(response);
            // A missing key, or a success of 0 or below, counts as failure. A non-integer success
            // or an unparseable response throws JSONException, which is caught below and also
            // leaves flag false.
            if (jsonobject.has("success") && jsonobject.getInt("success") > 0)
            {
                LoginActivity.app.userLoggedIn = true;
                if (jsonobject.has("username"))
                {
                    LoginActivity.app.username = jsonobject.getString("username");
                }
                callback.activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Facebook").setLabel("Success").build());
                flag = true;
            }
        }
        catch (JSONException jsonexception)
        {
        }
        LoginActivity loginactivity = (LoginActivity)context;
        // Posted whatever the outcome, so the progress dialog is dismissed on failure too.
        callback.activity.runOnUiThread(new FacebookLoginDone(this, flag, loginactivity));
    }

    @Override
    public final void onPreExecute()
    {
        requestFormat = "JSON";
        requestMethod = "POST";
        context = callback.activity.context;
    }
}
