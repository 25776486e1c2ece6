/*
 * Robolectric tests that build a Components on the test Application and check each SDK job through
 * it: Adjust consent, Google permission events, Firebase analytics consent and app instance id,
 * user ids, power-save broadcasts and the AppLovin listener. setUp resets the static state the
 * jobs share, RemoteConfigManager.config and Adjust.tracked, and makes a fresh Components, which
 * also repoints ConfigKeys at it. Consent results are checked through Adjust.tracked and through
 * EventLogger lines captured by ShadowLog, and Firebase results through fields read back from the
 * Firebase objects. The two static helpers are shared with Example.
 */
package pellevan.saykit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlyticsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 4 to 10, through Components as a caller creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * The Firebase analytics object whose consent, userId and appInstanceId the tests read back
     * after each job.
     */
    private final FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);

    private Application app;

    private Components components;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before Components is built, because DeviceIdentity reads ANDROID_ID only in its
        // constructor; applyUserId later expects device-1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        components = new Components(app, "key", "http://localhost/config");
        // Tests change runtime fields such as gdprTimestamp, so each test starts from a fresh
        // RemoteConfig.
        RemoteConfigManager.config = new RemoteConfig();
        // Adjust.tracked is static and would otherwise still hold sends from earlier tests.
        Adjust.tracked.clear();
    }

    private void updateGoogleConsent(Components components, String purposeConsents) {
        // Writes the TCF purpose string into the default preferences for the tracker to read; a
        // null value removes the key, and apply updates the in-memory value at once.
        components.getDefaultSharedPreferences().edit().putString("IABTCF_PurposeConsents", purposeConsents).apply();
        // A new ConsentAdjustTracker is made on each call, so nothing carries over between calls
        // except what the Components holds.
        new ConsentAdjustTracker(components).updateGoogleConsent(ConsentChangeGrant.instance);
    }

    private static List<String> sentToAdjust() {
        List<String> sent = new ArrayList<>();
        // Joins each send's granular option values in the map's iteration order, giving one string
        // per send.
        Adjust.tracked.forEach(sharing -> sent.add(String.join("", sharing.granularOptions.values())));
        return sent;
    }

    /** Turns power-save mode on, then off, and broadcasts each change. Also used by Example. */
    static void switchPowerSaveMode(Application app) {
        for (boolean mode : new boolean[] {true, false}) {
            shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(mode);
            app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
            // Idling the main looper delivers each broadcast before the next mode is set, so the
            // receiver sees true and then false, in that order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Suspends on AppLovinInitListener until the SDK, on another thread, hands it the configuration. Also used by Example. */
    static Object resumeAppLovinListener(AppLovinSdkConfiguration configuration) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            // Wraps the continuation of the runBlocking coroutine so that the listener can resume
            // it from another thread.
            CancellableContinuationImpl<Object> suspended = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
            suspended.initCancellability();
            // The listener runs on a new thread, as the SDK's callback would.
            new Thread(() -> new AppLovinInitListener(suspended).onSdkInitialized(configuration)).start();
            // getResult returns the value if the thread has already resumed, or else the
            // suspension marker, in which case runBlocking waits for the resume and then returns
            // the value.
            return suspended.getResult();
        });
    }

    @Test
    public void updateGoogleConsentSendsACombinationToAdjustOnceAcrossARestart() {
        // A nonzero gdprTimestamp is set before the update; the expected options then include
        // google_dma.eea set to 1.
        RemoteConfigManager.config.runtime.gdprTimestamp = 1;
        updateGoogleConsent(components, "1111111");
        assertEquals(Map.of("google_dma.eea", "1", "google_dma.ad_personalization", "1", "google_dma.ad_user_data", "1"),
                Adjust.tracked.get(0).granularOptions);
        // The event line lists EventSender's eleven values in order, with the granted options as
        // JSON in the data slot.
        assertEquals("sk_adjust_consent_permission [false, false, null, null, 1, 0, 0, 0, "
                + "{\"eea\":true,\"ad_personalization\":true,\"ad_user_data\":true}, null, null]",
                ShadowLog.getLogsForTag("EventLogger").get(0).msg);
        // A second Components on the same app reloads SharedPrefsStorage from the saykit
        // preferences, as after a restart, and the same consents must not be sent again.
        updateGoogleConsent(new Components(app, "key", "http://localhost/config"), "1111111");
        assertEquals(1, Adjust.tracked.size());
    }

    @Test
    public void purposeConsentsReadAsTcfPurposes() {
        // A null value removes IABTCF_PurposeConsents; the calls after it write strings of several
        // lengths.
        updateGoogleConsent(components, null);
        updateGoogleConsent(components, "0011");
        updateGoogleConsent(components, "001");
        updateGoogleConsent(components, "0000000");
        updateGoogleConsent(components, "1000001");
        // Five updates give four sends, so one of the calls sends nothing.
        assertEquals(List.of("000", "010", "000", "001"), sentToAdjust());
    }

    @Test
    public void trackGooglePermissionsLogsTheFlagsAndTypes() {
        // () -> 3 is the PermissionType, and its 3 is the first number in the line; denied lands
        // in the error slot.
        new ConsentPermissionTracker(components).trackGooglePermissions(true, false, true, false, ConsentChangeGrant.instance, () -> 3, "denied");
        assertEquals("sk_google_permissions [false, false, null, null, 3, 1, 0, 0, {\"ad_personalization\":true,"
                + "\"ad_storage\":false,\"ad_user_data\":true,\"analytics_storage\":false}, denied, null]",
                ShadowLog.getLogsForTag("EventLogger").get(0).msg);
    }

    @Test
    public void setAnalyticsStorageReachesFirebaseOnlyOnAChange() {
        analytics.consent.clear();
        // False on a fresh tracker writes no consent, so the test expects the starting state to
        // count as not granted.
        components.analyticsTracker.setAnalyticsStorage(false);
        assertTrue(analytics.consent.isEmpty());
        components.analyticsTracker.setAnalyticsStorage(true);
        // The change to true writes exactly one entry, ANALYTICS_STORAGE granted.
        assertEquals(Map.of(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED), analytics.consent);
        analytics.consent.clear();
        // After the map is cleared, repeating true writes nothing.
        components.analyticsTracker.setAnalyticsStorage(true);
        assertTrue(analytics.consent.isEmpty());
    }

    @Test
    public void fetchAppInstanceIdGivesTheIdOrTheFailure() {
        List<Object> given = new ArrayList<>();
        components.analyticsTracker.setAnalyticsStorage(true);
        // With storage granted, the listener gets the id; the failure lambda returns Unit because
        // ArrayList.add always returns true.
        components.analyticsTracker.fetchAppInstanceId(given::add, exception -> given.add(exception) ? Unit.INSTANCE : null);
        components.analyticsTracker.setAnalyticsStorage(false);
        // With storage denied, the failure handler gets an IllegalStateException; the results are
        // read right afterwards, so both callbacks must run before the calls return.
        components.analyticsTracker.fetchAppInstanceId(given::add, exception -> given.add(exception) ? Unit.INSTANCE : null);
        assertEquals(analytics.appInstanceId, given.get(0));
        assertTrue(given.get(1) instanceof IllegalStateException);
    }

    @Test
    public void applyUserIdPrefersThePlayerId() {
        analytics.userId = null;
        new UserIdManager(components).applyUserId();
        // With no player id, Crashlytics gets the device id from setUp, and the analytics user id
        // stays null.
        assertEquals("device-1", FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).userId);
        assertNull(analytics.userId);
        components.playerInfo.playerId = "player-1";
        new UserIdManager(components).applyUserId();
        // Once a player id is set, Crashlytics and analytics both get it.
        assertEquals("player-1", FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).userId);
        assertEquals("player-1", analytics.userId);
    }

    @Test
    public void powerSaveBroadcastsReachTheCallback() {
        List<Boolean> modes = new ArrayList<>();
        // The lambda fits PowerSaveModeCallback and returns Unit for each mode it records.
        components.registerPowerSaveReceiver(mode -> modes.add(mode) ? Unit.INSTANCE : null);
        switchPowerSaveMode(app);
        assertEquals(List.of(true, false), modes);
    }

    @Test
    public void appLovinInitListenerResumesTheCallerWithTheConfiguration() throws InterruptedException {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
        Object resumed = resumeAppLovinListener(configuration);
        // assertSame requires that the exact configuration object comes back, not an equal one.
        assertSame(configuration, resumed);
    }

}
