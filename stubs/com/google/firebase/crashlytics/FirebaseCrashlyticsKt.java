// Stand-in for Firebase Crashlytics: the accessor of its one instance.
package com.google.firebase.crashlytics;

import com.google.firebase.Firebase;

/**
 * Stand-in accessor of the FirebaseCrashlytics instance.
 */
public final class FirebaseCrashlyticsKt {

    private static final FirebaseCrashlytics crashlytics = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getCrashlytics(Firebase firebase) {
        return crashlytics;
    }

}
