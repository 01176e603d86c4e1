// Stand-in for Google Play services' Preconditions (compiled short name s): only the main-thread check the app calls.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class s {
    private s() {
    }

    // Throws IllegalStateException(message) unless called on the main looper's thread.
    public static void b(String message) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException(message);
        }
    }
}
