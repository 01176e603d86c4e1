// Stand-in for the Twitter Kit's SessionManager: holds the active session the run or a test sets.
package com.twitter.sdk.android.core;

public class SessionManager {

    private TwitterSession active;

    public synchronized TwitterSession getActiveSession() {
        return active;
    }

    public synchronized void setActiveSession(TwitterSession session) {
        this.active = session;
    }
}
