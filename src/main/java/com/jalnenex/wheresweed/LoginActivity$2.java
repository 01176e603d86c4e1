package com.jalnenex.wheresweed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Date;

import org.json.JSONException;

/**
 * Facebook login callback. Only a successful login contacts the server.
 */
@Instrumented
final class LoginActivity$2
    implements com.facebook.FacebookCallback
{

    final LoginActivity activity;

    LoginActivity$2(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onCancel()
    {
        LoginActivity.app.showMessage("Facebook login canceled..");
        activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Facebook").setLabel("Cancel").build());
    }

    @Override
    public final void onError(com.facebook.FacebookException exception)
    {
        StringBuilder stringbuilder = (new StringBuilder("Exception: ")).append(exception.toString());
        LoginActivity.app.showMessage("Facebook error - please try again");
        activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Facebook").setLabel((new StringBuilder("Error: ")).append(exception.toString()).toString()).build());
    }

    @Override
    public final void onSuccess(Object obj)
    {
        com.facebook.login.LoginResult loginresult = (com.facebook.login.LoginResult)obj;
        StringBuilder stringbuilder = (new StringBuilder("On success!!! ")).append(loginresult.toString());
        StringBuilder stringbuilder1 = (new StringBuilder("Access Token: ")).append(com.facebook.AccessToken.getCurrentAccessToken().toString());
        Date date = com.facebook.AccessToken.getCurrentAccessToken().a;
        long l = date.getTime();
        // Milliseconds to whole seconds, e.g. 1500000000123 becomes 1500000000.
        long l1 = l / 1000L;
        // The int cast holds the seconds only up to 2147483647.
        int i = (int)(com.facebook.AccessToken.getCurrentAccessToken().a.getTime() / 1000L);
        StringBuilder stringbuilder2 = (new StringBuilder("Access Token: ")).append(com.facebook.AccessToken.getCurrentAccessToken().d).append(" -- ").append(i);
        StringBuilder stringbuilder3 = (new StringBuilder("Seconds(")).append(l1).append(") - Milliseconds(").append(l).append(") - ").append(date.toString());
        // Shown before the request starts; the runnable run after the request finishes dismisses
        // it.
        activity.progressDialog = ProgressDialog.show(activity.context, "", "Logging in...", true);
        // Query values "a" and "e" carry the token field and the seconds value computed above.
        android.net.Uri.Builder builder = Uri.parse((new StringBuilder(String.valueOf(LoginActivity.app.baseUrl))).append("/oauth_connect.php?a=").append(com.facebook.AccessToken.getCurrentAccessToken().d).append("&e=").append(i).toString()).buildUpon();
        // The referrer id is added only when a referrer with an "id" exists; a JSON error just
        // leaves it out.
        if (LoginActivity.app.referringUserParams != null && LoginActivity.app.referringUserParams.has("id"))
        {
            try
            {
                builder.appendQueryParameter("ref_uid", LoginActivity.app.referringUserParams.getString("id"));
            }
            catch (JSONException ignored) { }
        }
        LoginActivity$2$1 task = new LoginActivity$2$1(this, builder.build().toString());
        // The task gets one empty string as its argument.
        AsyncTaskInstrumentation.execute((AsyncTask) task, new String[] {
            ""
        });
    }

}
