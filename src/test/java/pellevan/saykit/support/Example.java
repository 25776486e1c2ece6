/*
 * A runnable demonstration, written as a Robolectric test, of the host app's calls in the order an
 * app makes them: create Components against a local ConfigServer, fetch the remote config twice,
 * run the update callback, then run the consent, analytics, user id, power-save and AppLovin jobs.
 * Each step prints numbered lines, and printEvents dumps and then clears the EventLogger lines
 * logged since the previous step, so each step's events show separately. All steps share one
 * Components and the static state it sets, so their order matters.
 */
package pellevan.saykit.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import com.google.firebase.crashlytics.FirebaseCrashlyticsKt;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host app's part: creates Components and prints what each job gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // versionName is set to 1.0 before Components is built, so AppInfo reads it;
        // buildConfigFile below uses the same version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ConfigServer server = new ConfigServer();
        // Components gets the server's URL, so the fetches below go to this local server.
        Components components = new Components(app, "example", server.url());

        // A single JSON config whose runtime sets hash h1, turns debug and debugMode on and sets a
        // gdprTimestamp.
        server.config = "{\"runtime\":{\"hash\":\"h1\",\"debug\":1,\"debugMode\":true,\"gdprTimestamp\":1700000000}}";
        RemoteConfigManager.fetchRemoteConfig();
        // Built from the same app key and version, in order to print the config file the fetch
        // wrote.
        File file = RemoteConfigManager.buildConfigFile("example", "1.0");
        System.out.println("1 first fetch: hash=" + RemoteConfigManager.config.getRuntime().getHash()
                + " debug=" + DebugSettings.debugEnabled + " initialized=" + RemoteConfigManager.initialized
                + " receivedData=" + RemoteConfigManager.receivedData + " fileWritten=" + RemoteConfigManager.fileWritten
                + " file=" + file.getName() + " " + Files.readString(file.toPath()));
        printEvents();

        // This time the server answers with two blocks instead of one config; the printed label
        // names their compressions.
        server.blocks = List.of("{\"runtime\":{\"hash\":\"h2\",\"debug\":1}}",
                "{\"runtime\":{\"hash\":\"h3\",\"debug\":0,\"gdprTimestamp\":1700000000}}");
        RemoteConfigManager.fetchRemoteConfig();
        System.out.println("2 block fetch (GZIP, Brotli): hash=" + RemoteConfigManager.config.getRuntime().getHash()
                + " debug=" + DebugSettings.debugEnabled + " file=" + file.getName() + " " + Files.readString(file.toPath()));
        printEvents();
        // Stopped here, because the remaining steps need no network.
        server.stop();

        // Prints the thread it runs on, to show which dispatcher runs the callback.
        RemoteConfigManager.updateCallback = () -> System.out.println("3 callback ran on " + Thread.currentThread().getName());
        // notifyConfigUpdated is given the continuation of runBlocking, so this line returns only
        // after the callback has run.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RemoteConfigManager.notifyConfigUpdated(continuation));

        ConsentAdjustTracker adjust = new ConsentAdjustTracker(components);
        // Ten granted purposes first, then a shorter string, then the same string again to show
        // how an unchanged consent is handled.
        components.getDefaultSharedPreferences().edit().putString("IABTCF_PurposeConsents", "1111111111").apply();
        adjust.updateGoogleConsent(ConsentChangeGrant.instance);
        components.getDefaultSharedPreferences().edit().putString("IABTCF_PurposeConsents", "1011").apply();
        adjust.updateGoogleConsent(ConsentChangeGrant.instance);
        adjust.updateGoogleConsent(ConsentChangeGrant.instance);
        System.out.println("4 Adjust received: " + Adjust.tracked);
        printEvents();

        // Permission type 2, with no error text.
        new ConsentPermissionTracker(components).trackGooglePermissions(true, false, true, false, ConsentChangeGrant.instance, () -> 2, null);
        System.out.println("5 google permissions event:");
        printEvents();

        FirebaseConsentManager analytics = components.analyticsTracker;
        analytics.setAnalyticsStorage(true);
        // Prints the consent map written to the Firebase analytics object.
        System.out.println("6 analytics storage consent: " + AnalyticsKt.getAnalytics(Firebase.INSTANCE).consent);

        // The two lambdas fit AppInstanceIdListener and the Function1 failure handler, and only
        // one of them prints.
        analytics.fetchAppInstanceId(id -> System.out.println("7 app instance id: " + id), exception -> {
            System.out.println("7 failed: " + exception);
            return Unit.INSTANCE;
        });

        // Applied before and after a player id is set, to show the device id and then the player
        // id.
        new UserIdManager(components).applyUserId();
        System.out.println("8 no player: crashlytics user=" + FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).userId);
        components.playerInfo.playerId = "player-1";
        new UserIdManager(components).applyUserId();
        System.out.println("8 player: crashlytics user=" + FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).userId
                + " analytics user=" + AnalyticsKt.getAnalytics(Firebase.INSTANCE).userId);

        components.registerPowerSaveReceiver(powerSave -> {
            System.out.println("9 power-save mode: " + powerSave);
            return Unit.INSTANCE;
        });
        // Reuses the test helper, so the callback prints true and then false.
        ComponentsTest.switchPowerSaveMode(app);

        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
        // Blocks until the listener, running on another thread, resumes with the configuration.
        Object resumed = ComponentsTest.resumeAppLovinListener(configuration);
        System.out.println("10 resumed with the SDK's configuration: " + (resumed == configuration));
    }

    private static void printEvents() {
        // ShadowLog.clear drops every captured log line, so the next call prints only later
        // events.
        ShadowLog.getLogsForTag("EventLogger").forEach(item -> System.out.println("  event " + item.msg));
        ShadowLog.clear();
    }

}
