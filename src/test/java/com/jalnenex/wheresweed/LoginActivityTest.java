/*
 * Drives the login screen with each sign-in provider and checks the toast or dialog, whether the
 * screen finishes, and the login flag that follow each server reply. Before every test the
 * provider sessions are cleared and a local server is started. Its URL is written into the shared
 * LoginActivity.app after setup, so requests made by a later button click go to that server, and
 * the server is stopped after each test. Replies are handled off the main thread, so tests poll
 * with StandInServer.idleUntil instead of idling the looper once.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt by openLogin for every test; the controller is kept so a test can drive lifecycle
     * steps such as pause on the same activity.
     */
    ActivityController<LoginActivity> controller;
    LoginActivity activity;

    @Before
    public void openLogin() throws Exception {
        // The three providers are all set through static calls, so a session set by one test would
        // still be current in the next unless cleared here;
        // withNoAccountEachProviderCancelsAndSendsNothing needs all three empty.
        AccessToken.setCurrentAccessToken(null);
        TwitterCore.getInstance().sessionManager.setActiveSession(null);
        GoogleSignIn.setSignedInAccount(null);
        String baseUrl = StandInServer.start();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        // Assigned after setup, before any click, so every login request these tests trigger goes
        // to the local server.
        LoginActivity.app.baseUrl = baseUrl;
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void facebookWithAKnownTokenLogsInSavesAndCloses() throws Exception {
        // An expiry one hour (3600000 ms) ahead keeps the token current; the username asserted
        // below is taken from the server's reply for this token.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-alice", new Date(System.currentTimeMillis() + 3600000)));
        activity.findViewById(R.id.btnFacebook).performClick();
        // Success and refusal both end with the activity finishing, so this waits for that state
        // rather than for a particular outcome.
        StandInServer.idleUntil(() -> activity.isFinishing());
        assertEquals("Logged in with Facebook", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", LoginActivity.app.username);
        // Pausing is what persists the login here: the flag is then cleared in memory and read
        // back through DataStore, so a true value can only come from what was saved.
        controller.pause();
        LoginActivity.app.userLoggedIn = false;
        new DataStore(LoginActivity.app).loadAppData();
        assertTrue(LoginActivity.app.userLoggedIn);
    }

    @Test
    public void facebookWithARefusedTokenSaysSoAndStaysLoggedOut() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-nobody", new Date(System.currentTimeMillis() + 3600000)));
        activity.findViewById(R.id.btnFacebook).performClick();
        // A refused Facebook token still closes the screen; only the toast text and the unset flag
        // tell it apart from a success.
        StandInServer.idleUntil(() -> activity.isFinishing());
        assertEquals("Facebook login failed - please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginActivity.app.userLoggedIn);
    }

    @Test
    public void twitterWithARefusedTokenShowsTheServersErrorAndStays() throws Exception {
        TwitterCore.getInstance().sessionManager.setActiveSession(new TwitterSession(new TwitterAuthToken("tw-token-nobody", "secret"), "nobody"));
        activity.findViewById(R.id.btnTwitter).performClick();
        // The progress dialog is an AlertDialog too: wait until the reply has closed it
        StandInServer.idleUntil(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        // Read only after the progress dialog has closed, so the latest AlertDialog is the error
        // dialog holding the server's message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Login Error", shadowOf(dialog).getTitle());
        assertEquals("Unknown Twitter token", shadowOf(dialog).getMessage());
        // Unlike the Facebook refusal above, a Twitter refusal keeps the screen open.
        assertFalse(activity.isFinishing());
        assertFalse(LoginActivity.app.userLoggedIn);
    }

    @Test
    public void googleWithAKnownTokenLogsIn() throws Exception {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("g-token-erin", "erin@example.com"));
        activity.findViewById(R.id.btnGoogle).performClick();
        StandInServer.idleUntil(() -> activity.isFinishing());
        assertEquals("Logged in with Google", ShadowToast.getTextOfLatestToast());
        assertEquals("erin", LoginActivity.app.username);
        assertTrue(LoginActivity.app.userLoggedIn);
    }

    @Test
    public void withNoAccountEachProviderCancelsAndSendsNothing() {
        // No account is set, so Google and Facebook report a cancel by toast at once, with no
        // server round trip to wait for.
        activity.findViewById(R.id.btnGoogle).performClick();
        assertEquals("Google login canceled..", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnFacebook).performClick();
        assertEquals("Facebook login canceled..", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnTwitter).performClick();
        // Twitter shows no toast; after idling, no progress dialog was ever created, which is how
        // the test shows no request was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.progressDialog);
        assertFalse(activity.isFinishing());
        assertFalse(LoginActivity.app.userLoggedIn);
    }
}
