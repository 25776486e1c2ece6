/*
 * Holds a FirebaseCrashlytics handle, fetched on construction, that other classes here use to
 * record exceptions and set user IDs.
 */
package pellevan.saykit.support;

import com.google.firebase.Firebase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.FirebaseCrashlyticsKt;

public final class CrashReporter
{
    public final FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
}
