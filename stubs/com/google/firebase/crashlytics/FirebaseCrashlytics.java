// Stand-in for Firebase Crashlytics: keeps the user id and the recorded exceptions.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseCrashlytics.
 */
public final class FirebaseCrashlytics {

    public final List<Throwable> recorded = new ArrayList<>();

    public String userId;

    public void setUserId(String id) {
        userId = id;
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

}
