/*
 * Drives RemoteConfigManager.fetchRemoteConfig under Robolectric against a local ConfigServer.
 * Each test gives the server a version 1 JSON config, version 2 blocks or nothing, fetches, and
 * then checks the static config, the EventLogger lines, the Crashlytics stub's recorded list and
 * the saved file. setUp resets that shared state before every test, and the last test checks which
 * thread runs the update callback.
 */
package pellevan.saykit.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.Firebase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.FirebaseCrashlyticsKt;

import configserver.ConfigServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pellevan.saykit.util.NetworkError;

/**
 * Jobs 1 to 3: fetching the remote config from the config server stand-in, and the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    /**
     * The stub accessor always returns one shared instance, so this list outlives a single test
     * unless setUp clears it.
     */
    private final FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);

    private File savedFile;

    private ConfigServer server;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the version name so that the saved file name below is known; the expected name
        // joins the key passed to Components with this version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        savedFile = new File(app.getFilesDir(), "config_key_2.0.json");
        server = new ConfigServer();
        // The instance is kept by no field. It takes this server's URL, whose port is picked when
        // the server starts, so it must be built after the server.
        new Components(app, "key", server.url());
        RemoteConfigManager.config = new RemoteConfig();
        RemoteConfigManager.initialized = false;
        RemoteConfigManager.receivedData = false;
        RemoteConfigManager.fileWritten = false;
        crashlytics.recorded.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every message ends in a newline, so a one-line pattern ending in a newline matches the whole
     * text only when exactly one event was logged.
     */
    private static String events() {
        StringBuilder events = new StringBuilder();
        ShadowLog.getLogsForTag("EventLogger").forEach(item -> events.append(item.msg).append('\n'));
        return events.toString();
    }

    @Test
    public void firstFetchAppliesAndSavesTheJsonConfig() throws IOException {
        server.config = "{\"runtime\":{\"hash\":\"h1\",\"debug\":2,\"debugMode\":true,\"disable_rc_v2\":1}}";
        RemoteConfigManager.fetchRemoteConfig();
        assertEquals("h1", RemoteConfigManager.config.getRuntime().getHash());
        assertTrue(DebugSettings.debugEnabled && FacebookSdk.isDebugEnabled);
        assertTrue(events().matches("config_loaded \\[network, v1, \\d+, 1, 0]\n"));
        assertEquals(server.config, Files.readString(savedFile.toPath()));
        assertTrue(RemoteConfigManager.initialized && RemoteConfigManager.receivedData && RemoteConfigManager.fileWritten);
    }

    @Test
    public void blockFetchMergesGzipThenBrotliBlocksOverACopy() throws IOException {
        RemoteConfig before = RemoteConfigManager.config;
        before.runtime.hash = "h1";
        server.blocks = List.of("{\"runtime\":{\"hash\":\"h2\",\"debug\":1}}", "{\"runtime\":{\"hash\":\"h3\",\"debugMode\":true}}");
        RemoteConfigManager.fetchRemoteConfig();
        RuntimeConfig runtime = RemoteConfigManager.config.getRuntime();
        // The second block's hash and debugMode win, and debug is expected to be 0 although the
        // first block set 1, because the second block's runtime omits it.
        assertTrue(runtime.getHash().equals("h3") && runtime.getDebugMode() && runtime.getDebug() == 0);
        // The old object still holds h1, so the merge must work on a copy and then replace config.
        assertEquals("h1", before.getRuntime().getHash());
        assertTrue(events().matches("config_loaded \\[network, h3, \\d+, 2, \\d+]\n"));
        // The file holds the serialized merged config rather than either raw block.
        assertEquals(ConfigSerializer.serialize(RemoteConfigManager.config), Files.readString(savedFile.toPath()));
    }

    @Test
    public void failedFetchesKeepTheConfig() {
        RemoteConfig kept = RemoteConfigManager.config;
        // The server has neither config nor blocks, so its handler throws for either request
        // version and answers HTTP 400; the test expects that to be recorded as a NetworkError.
        RemoteConfigManager.fetchRemoteConfig();
        assertTrue(RemoteConfigManager.initialized && crashlytics.recorded.get(0) instanceof NetworkError);
        server.config = "not json";
        RemoteConfigManager.fetchRemoteConfig();
        kept.runtime.hash = "h1";
        server.blocks = List.of("{\"runtime\":{\"hash\":\"h2\"}}");
        // Id 9 is not GZIP, so the block is Brotli-compressed but framed under id 9, which is
        // neither GZIP nor BROTLI.
        server.compressionIds = new int[] {9};
        RemoteConfigManager.fetchRemoteConfig();
        assertSame(kept, RemoteConfigManager.config);
        assertEquals(3, crashlytics.recorded.size());
        // Counts occurrences: text with three marks splits into four parts, and the trailing
        // newline keeps split from dropping an empty last part.
        assertEquals(3, events().split("sk_exception").length - 1);
        assertTrue(!savedFile.exists() && !RemoteConfigManager.fileWritten);
    }

    @Test
    public void notifyConfigUpdatedRunsTheCallbackOnTheDispatcher() throws InterruptedException {
        List<String> threads = new ArrayList<>();
        RemoteConfigManager.updateCallback = () -> threads.add(Thread.currentThread().getName());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RemoteConfigManager.notifyConfigUpdated(continuation));
        assertEquals(1, threads.size());
        assertTrue(threads.get(0).startsWith("DefaultDispatcher"));
    }

}
