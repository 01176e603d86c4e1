/*
 * Runs the sign-in screen. onCreate sets up the pager of auth pages and registers the Facebook
 * callback, and the pages' buttons call loginWithFacebook, loginWithTwitter or loginWithGoogle.
 * Each login passes its result to a callback or task object that gets this activity, and through
 * it reaches the shared app, tracker, context and progress dialog. User data is written through
 * DataStore whenever the activity pauses.
 */
package com.jalnenex.wheresweed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Login and Sign Up pages, each with Facebook, Twitter and Google buttons. The login state is
 * saved when the screen closes.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Static and reassigned in each onCreate, so the callback classes reach the application object
     * of the latest instance.
     */
    static MainApplication app;
    Tracker tracker;
    Context context;
    ViewPager viewPager;
    /**
     * Set only by loginWithGoogle; stays null until a Google login starts.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        app = (MainApplication) getApplication();
        tracker = app.tracker;
        context = this;
        viewPager = (ViewPager) findViewById(R.id.login_pager);
        viewPager.setAdapter(new AuthPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new LoginPageChangeListener(this));
        // Registered on the LoginManager singleton again each time the activity is created.
        LoginManager.getInstance().registerCallback(new FacebookLoginCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause also runs when the user just leaves the screen, so the user data is written then
        // too.
        new DataStore(app).saveUserData();
    }

    final void loginWithFacebook() {
        LoginManager.getInstance().logIn(this);
    }

    final void loginWithTwitter() {
        new TwitterAuthClient().authorize(this, new TwitterLoginCallback(this));
    }

    final void loginWithGoogle() {
        // Uses the account last signed in on the device; with none, the login stops with a message
        // and no request is sent.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            app.showMessage("Google login canceled..");
            return;
        }
        progressDialog = ProgressDialog.show(context, "", "Logging in...", true);
        // The account's ID token goes to the service as the "a" parameter.
        GoogleLoginTask task = new GoogleLoginTask(this, app.baseUrl + "/oauth_connect_google.php?a=" + account.getIdToken());
        // Runs the task in the background with a single empty-string argument.
        AsyncTaskInstrumentation.execute((AsyncTask) task, new String[] {""});
    }
}
