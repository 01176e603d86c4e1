/*
 * Receives the Facebook SDK's login result for LoginActivity. Cancel and error each show a message
 * and send a Logins/Facebook analytics event. Success opens a "Logging in..." progress dialog,
 * builds an oauth_connect.php URL from the current access token and its expiry, and starts a
 * FacebookLoginTask with that URL. The dialog is stored in activity.progressDialog, and
 * FacebookLoginDone dismisses it from there, so it has to be set before the task starts.
 */
package com.jalnenex.wheresweed;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.json.JSONException;

@Instrumented
final class FacebookLoginCallback
    implements com.facebook.FacebookCallback
{

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity loginactivity)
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
        LoginActivity.app.showMessage("Facebook error - please try again");
        // The label carries the exception's toString, so each kind of failure shows up as its own
        // event label.
        activity.tracker.send((new com.google.android.gms.analytics.HitBuilders.EventBuilder()).setCategory("Logins").setAction("Facebook").setLabel("Error: " + exception.toString()).build());
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // Milliseconds to whole seconds, e.g. 1500000000123 becomes 1500000000.
        // The int cast holds the seconds only up to 2147483647.
        int i = (int)(com.facebook.AccessToken.getCurrentAccessToken().expires.getTime() / 1000L);
        activity.progressDialog = ProgressDialog.show(activity.context, "", "Logging in...", true);
        // The token and the expiry seconds are joined into the string directly.
        // getCurrentAccessToken is read again here, and the obj argument is never used.
        android.net.Uri.Builder builder = Uri.parse(LoginActivity.app.baseUrl + "/oauth_connect.php?a=" + com.facebook.AccessToken.getCurrentAccessToken().token + "&e=" + i).buildUpon();
        // ref_uid is added only when referral params exist and hold an id. A JSONException from
        // getString is swallowed, so the request goes out without ref_uid. appendQueryParameter
        // encodes the value; for example, id 42 gives ...&e=1500000000&ref_uid=42.
        if (LoginActivity.app.referringUserParams != null && LoginActivity.app.referringUserParams.has("id"))
        {
            try
            {
                builder.appendQueryParameter("ref_uid", LoginActivity.app.referringUserParams.getString("id"));
            }
            catch (JSONException ignored) { }
        }
        FacebookLoginTask task = new FacebookLoginTask(this, builder.build().toString());
        // The one empty string is the task's only execute argument, because the URL already came
        // in through the constructor.
        AsyncTaskInstrumentation.execute((AsyncTask) task, new String[] {
            ""
        });
    }

}
