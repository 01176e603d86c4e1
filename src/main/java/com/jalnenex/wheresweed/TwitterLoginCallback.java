/*
 * Handles the Twitter SDK's login result for LoginActivity. On success it opens the progress
 * dialog through TwitterLoginProgress on the UI thread. It then signs an OAuth 1.0a header for
 * Twitter's verify_credentials call with the active session's token. A TwitterLoginTask carries
 * that header, together with the provider URL, to oauth_connect_twitter.php. failure is empty, so
 * a failed Twitter login shows nothing.
 */
package com.jalnenex.wheresweed;

import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.HashMap;
import java.util.Map;

@Instrumented
final class TwitterLoginCallback extends com.twitter.sdk.android.core.Callback<TwitterSession>
{

    final LoginActivity activity;

    TwitterLoginCallback(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    @Override
    public final void failure(TwitterException twitterexception)
    {
    }

    @Override
    public final void success(com.twitter.sdk.android.core.Result<TwitterSession> result)
    {
        // The token comes from the session manager's active session; the result argument is never
        // read.
        com.twitter.sdk.android.core.TwitterAuthToken authToken = TwitterCore.getInstance().sessionManager.getActiveSession().authToken;
        com.twitter.sdk.android.core.TwitterAuthConfig authConfig = TwitterCore.getInstance().authConfig;
        // Posted to the UI thread so the dialog is created there. TwitterLoginDone dismisses it
        // once the task finishes.
        activity.runOnUiThread(new TwitterLoginProgress(this));
        com.twitter.sdk.android.core.OAuthSigning signing = new com.twitter.sdk.android.core.OAuthSigning(authConfig, authToken);
        com.twitter.sdk.android.core.TwitterAuthConfig signingConfig = signing.authConfig;
        com.twitter.sdk.android.core.TwitterAuthToken signingToken = signing.authToken;
        // Signed verify_credentials request, handed to the server so it can check the Twitter login
        Map authHeaders = new HashMap(2);
        authHeaders.put("X-Verify-Credentials-Authorization", com.twitter.sdk.android.core.internal.oauth.OAuth1aHeaders.getAuthorizationHeader(signingConfig, signingToken, null, "GET", "https://api.twitter.com/1.1/account/verify_credentials.json", null));
        // The two headers follow the OAuth Echo convention: the provider header names the same URL
        // that was signed above, with GET and no extra parameters.
        authHeaders.put("X-Auth-Service-Provider", "https://api.twitter.com/1.1/account/verify_credentials.json");
        TwitterLoginTask task = new TwitterLoginTask(this, LoginActivity.app.baseUrl + "/oauth_connect_twitter.php", authHeaders);
        // There are no execute arguments, because the URL and headers travel through the
        // constructor. TwitterLoginTask copies the headers in onPreExecute.
        AsyncTaskInstrumentation.execute((AsyncTask) task, new String[0]);
    }
}
