// Stand-in for Firebase Analytics: the accessor of its one instance.
package com.google.firebase.analytics;

import com.google.firebase.Firebase;

/**
 * Stand-in accessor of the FirebaseAnalytics instance.
 */
public final class AnalyticsKt {

    private static final FirebaseAnalytics analytics = new FirebaseAnalytics();

    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        return analytics;
    }

}
