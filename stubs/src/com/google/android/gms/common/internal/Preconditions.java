// Stand-in for Google Play services' Preconditions: only the main-thread check the app calls.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    private Preconditions() {
    }

    // Throws IllegalStateException(message) unless called on the main looper's thread.
    public static void checkMainThread(String message) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException(message);
        }
    }
}
