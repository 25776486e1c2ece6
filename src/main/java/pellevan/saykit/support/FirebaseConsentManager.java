/*
 * Wraps Firebase Analytics for two jobs. The first is fetching the app instance ID asynchronously,
 * with success and failure routed to separate callbacks. The second is setting the
 * analytics-storage consent, but only when it changes. The last value sent is stored under
 * firebase_analytics_storage in the delegate's shared preferences, and that stored value decides
 * whether setConsent is called.
 */
package pellevan.saykit.support;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class FirebaseConsentManager implements AnalyticsTracker, AnalyticsDelegate
{
    public final AnalyticsDelegate delegate;

    public final FirebaseAnalytics firebaseAnalytics;

    public FirebaseConsentManager(Components delegate)
    {
        this.delegate = delegate;
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }

    public final void fetchAppInstanceId(
            AppInstanceIdListener listener,
            AppInstanceIdFailureHandler errorHandler
    )
    {

        // The result arrives later through the Task, so this method returns before the ID is
        // known. The failure listener hands the exception to errorHandler.
        Task<String> instanceId = this.firebaseAnalytics.getAppInstanceId();
        instanceId.addOnFailureListener(exception -> {
            errorHandler.invoke(exception);
        });

        // On success, an AppInstanceIdSuccessHandler built around listener is invoked with the ID
        // string.
        Function1 onSuccess = new AppInstanceIdSuccessHandler(listener);
        instanceId.addOnSuccessListener(result -> {
            onSuccess.invoke(result);
        });
    }

    public final void setAnalyticsStorage(boolean enabled)
    {

        // A missing preference reads as false, so a first call with false stores nothing and sends
        // no consent. A first call with true stores true and grants storage consent.
        if (enabled != this.delegate.getSharedPreferences().getBoolean("firebase_analytics_storage", false))
        {
            // The preference is written before setConsent. The map passed to setConsent holds only
            // the ANALYTICS_STORAGE entry, set to GRANTED or DENIED.
            this.delegate.getSharedPreferences().edit().putBoolean("firebase_analytics_storage",  enabled).apply();
            Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = MapsKt.mapOf(TuplesKt.to(
                    FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
                    enabled ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED
            ));
            this.firebaseAnalytics.setConsent(consent);
        }
    }

    @Override
    public SharedPreferences getSharedPreferences()
    {
        return this.delegate.getSharedPreferences();
    }

}
