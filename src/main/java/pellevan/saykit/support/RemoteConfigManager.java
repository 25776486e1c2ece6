/*
 * Loads the remote config from the network, swaps it into the shared static config, applies its
 * debug settings, records load metrics and caches the result as a JSON file named by app key and
 * version. fetchRemoteConfig picks one of two protocols. The first is a JSON response parsed into
 * a fresh config. The second is a binary response of compressed blocks applied on top of a copy of
 * the current config. Each failing step logs, sends an sk_exception event and records the
 * exception to Crashlytics; network failures are recorded only when they are a NetworkError. The
 * step then yields null so the caller skips the remaining work. All state is static.
 */
package pellevan.saykit.support;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import pellevan.shared.platform.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.BuildersKt;

import okhttp3.HttpUrl;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

import org.brotli.dec.BrotliInputStream;

import pellevan.saykit.SayKitRemoteConfigUpdatedCallback;
import pellevan.saykit.util.NetworkError;

public abstract class RemoteConfigManager
{
    static {
        // Loads the service registry before the fields below are set.
        ConfigKeys keys = ConfigKeys.INSTANCE;
    }

    /**
     * Set to true at the end of each fetchRemoteConfig run, whether or not a new config was
     * applied.
     */
    public static boolean initialized;

    /**
     * True once a fetch returns a non-empty body. An empty body leaves it unchanged, and nothing
     * here resets it to false.
     */
    public static boolean receivedData;

    /**
     * True once a config file write succeeds; a later failed write does not clear it.
     */
    public static boolean fileWritten;

    public static int fetchCount;

    public static boolean enabled;

    public static SayKitRemoteConfigUpdatedCallback updateCallback;

    // Config is publicly exposed and used in different parts of the code.
    public static RemoteConfig config = new RemoteConfig();

    /// Default timeout for a request, in seconds
    public static final int DEFAULT_TIMEOUT_SECONDS = 5;

    /**
     * These three getters fetch their objects from ConfigKeys on every call rather than keeping
     * them in fields.
     */
    public static Logger getLogger() {
        return ConfigKeys.logger.getValue();
    }

    public static CrashReporter getCrashReporter() {
        return ConfigKeys.crashReporter.getValue();
    }

    public static EventLogger getEventLogger() {
        return ConfigKeys.eventLogger.getValue();
    }

    /**
     * Posts the request body and reads the whole response as a string.
     * Returns null when the request fails.
     */
    public static String postJsonToNetwork(
            HttpUrl url,
            long timeout,
            String requestBody
    ) {
        // The same text serves as the log line and as the sk_exception event message, and it is
        // logged again with the Throwable on failure.
        final String errorMsg = "[RemoteConfigManager][postJsonToNetwork] url=" + url;

        getLogger().log(errorMsg);

        final String data;

        try {
            // The timeout is the value from DurationKt.toDuration, held as a long, not a raw count
            // of seconds. The whole response body is read into one string before the method
            // returns.
            data = StreamReader.readToString(ConfigKeys.httpClient.getValue().post(url, timeout, requestBody));
        } catch (Throwable throwable) {
            // Any Throwable is caught, not only IO errors, so the caller receives null instead of
            // an exception.
            getLogger().log(errorMsg, throwable);
            EventSender.send(
                    getEventLogger(),
                    "sk_exception",
                    false,
                    false,
                    null,
                    null,
                    0,
                    0,
                    0,
                    0,
                    errorMsg,
                    throwable.getMessage(),
                    null,
                    2558
            );
            // Only NetworkError failures are recorded to Crashlytics; other throwables are logged
            // and sent as events but not recorded.
            if (throwable instanceof NetworkError) {
                getCrashReporter().crashlytics.recordException(throwable);
            }
            return null;
        }

        return data;
    }

    /**
     * Deserializes into a newly built RemoteConfig, so a failure part-way through never hands back
     * a half-filled object. On any Throwable it logs, sends an event, records the exception to
     * Crashlytics and returns null.
     */
    public static RemoteConfig parseConfig(String jsonString) {
        final RemoteConfig config;
        try {
            config = new RemoteConfig();
            ConfigSerializer.deserialize(config, jsonString);
        } catch (Throwable throwable) {
            final String errorMsg = "[RemoteConfigManager][deserializeConfig]";
            getLogger().log(errorMsg, throwable);
            EventSender.send(
                    getEventLogger(),
                    "sk_exception",
                    false,
                    false,
                    null,
                    null,
                    0,
                    0,
                    0,
                    0,
                    errorMsg,
                    throwable.getMessage(),
                    null,
                    2558
            );
            getCrashReporter().crashlytics.recordException(throwable);
            return null;
        }
        return config;
    }

    public static File buildConfigFile(String appKey, String version) {
        // For example, appKey abc and version 1.2 give config_abc_1.2.json in the fileStorage
        // directory. The same key and version always map to the same path.
        String fileName = "config_" + appKey + "_" + version + ".json";
        File parentDir = ConfigKeys.fileStorage.getValue().directory;
        return new File(parentDir, fileName);
    }

    /**
     * Returns Unit.INSTANCE on success and null on any Throwable, so callers treat a non-null
     * result as a successful write.
     */
    public static Unit writeFileToStorage(File file, String jsonString) {
        try {
            ConfigFileWriter.write(file, jsonString);
        } catch (Throwable throwable) {
            final String errorMsg = "[RemoteConfigManager][writeFileToStorage]";
            getLogger().log(errorMsg, throwable);
            EventSender.send(
                    getEventLogger(),
                    "sk_exception",
                    false,
                    false,
                    null,
                    null,
                    0,
                    0,
                    0,
                    0,
                    errorMsg,
                    throwable.getMessage(),
                    null,
                    2558
            );
            getCrashReporter().crashlytics.recordException(throwable);
            return null;
        }
        return Unit.INSTANCE;
    }

    public static void applyDebugSettings(RemoteConfig config) {
        // Update debug settings and the logger instance.
        final int debug = config.getRuntime().getDebug();
        // Any non-zero runtime debug value turns debugging on, and 0 turns it off.
        DebugSettings.debugEnabled = debug != 0;
        DebugLogger.instance.configure(DebugSettings.tag, debug);
        // Logging is enabled only when both debugBuild and debugEnabled are true. For example, a
        // debug value of 2 with debugBuild false leaves logging off.
        DebugSettings.getInstance().logEnabled = DebugSettings.debugBuild && DebugSettings.debugEnabled;
        // Facebook-specific debugging.
        if (config.getRuntime().getDebugMode()) {
            // The Facebook SDK settings are set in both branches, so a later config with debugMode
            // off undoes an earlier one that turned it on.
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            FacebookSdk.setIsDebugEnabled(true);
        } else {
            FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS);
            FacebookSdk.setIsDebugEnabled(false);
        }
    }

    // Layout: block count, then per block its compression type, its size and its compressed data (ints are 4 bytes).
    public static int parseConfigBlocks(byte[] configData, RemoteConfig config) throws IOException {

        // Integers are read in ByteBuffer's default big-endian order. Data shorter than four bytes
        // makes arraycopy throw.
        final byte[] blockCountBuffer = new byte[4];
        System.arraycopy(configData, 0, blockCountBuffer, 0, 4);
        final int blockCount = ByteBuffer.wrap(blockCountBuffer).getInt();

        // A zero or negative count returns 0 without reading further or changing config.
        if (blockCount <= 0) {
            return 0;
        }

        // Example with two blocks where the first has size 10: the first type sits at bytes 4 to
        // 7, its size at 8 to 11 and its data at 12 to 21. The second block then starts at 4 + 8 +
        // 10 = 22.
        int offset = 0 + 4;

        for (int i = 0; i < blockCount; i++) {
            final byte[] blockTypeBuffer = new byte[4];
            System.arraycopy(configData, offset, blockTypeBuffer, 0, 4);
            final int blockTypeId = ByteBuffer.wrap(blockTypeBuffer).getInt();

            // If create returns null, parsing stops with IllegalArgumentException. Blocks already
            // deserialized into config stay applied.
            CompressionType blockType = CompressionType.Companion.create(blockTypeId);

            if (blockType == null){
                throw new IllegalArgumentException("Compression is not detected");
            }

            final byte[] blockSizeBuffer = new byte[4];
            System.arraycopy(configData, offset + 4, blockSizeBuffer, 0, 4);
            final int blockSize = ByteBuffer.wrap(blockSizeBuffer).getInt();

            // A negative size throws NegativeArraySizeException, and a size that runs past the
            // array end makes arraycopy throw. Either way, truncated or inconsistent input aborts
            // the whole parse.
            final byte[] compressedBlockData = new byte[blockSize];
            System.arraycopy(configData, offset + 8, compressedBlockData, 0, blockSize);
            final String uncompressedBlock;
            // Each block is decompressed in full to a string before it is deserialized. GZIP
            // blocks go through Okio's GzipSource and Brotli blocks through BrotliInputStream.
            switch (blockType) {
                case GZIP:
                    final Source compressedSource = Okio.source(new ByteArrayInputStream(compressedBlockData));
                    uncompressedBlock = StreamReader.readToString(new GzipSource(compressedSource));
                    break;
                case Brotli:
                    uncompressedBlock = StreamReader.readToString(Okio.source(new BrotliInputStream(new ByteArrayInputStream(compressedBlockData))));
                    break;
                // Reached for any compression type other than GZIP and Brotli.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Blocks are deserialized one after another into the same config object, so each later
            // block is applied on top of the earlier ones.
            ConfigSerializer.deserialize(config, uncompressedBlock);

            // Moves past the 8-byte header and the block data to land on the next block's type
            // field.
            offset += 8 + blockSize;
        }

        // The returned value is the count read from the header, not the number of blocks that
        // contained data.
        return blockCount;
    }

    public static void fetchRemoteConfig() {
        // The JSON protocol is used when the runtime sets disable_rc_v2 to 1 or the current config
        // has an empty hash; otherwise the block protocol is used. Both tests read the config
        // already in place, so the previously loaded config decides the protocol.
        if (config.getRuntime().getDisable_rc_v2() == 1 || config.getRuntime().getHash().length() == 0) {
            HttpUrl url = ConfigKeys.configUrlProvider.getValue().getUrl();
            // The start time is taken before the request, so the recorded duration covers the
            // network call, parsing and the debug setup.
            final long startTime = Duration.getInWholeMilliseconds(CurrentDurationProvider.get().getValue());

            // A runtime request_config_timeout of 0 or less falls back to DEFAULT_TIMEOUT_SECONDS;
            // for example, -1 gives 5 seconds.
            int timeout = DEFAULT_TIMEOUT_SECONDS;
            if (config.getRuntime().getRequest_config_timeout() > 0) {
                timeout = config.getRuntime().getRequest_config_timeout();
            }

            // The argument to create is 1 here and 2 in the block branch.
            String requestBody = ConfigKeys.configRequestFactory.getValue().create(1);

            long duration = DurationKt.toDuration(timeout, DurationUnit.SECONDS);
            String jsonString = postJsonToNetwork(url, duration, requestBody);

            if (jsonString != null) {
                // An empty string still counts as a response and is still passed to parseConfig;
                // it only leaves receivedData unchanged.
                if (jsonString.length() > 0) {
                    receivedData = true;
                }

                RemoteConfig newConfig = parseConfig(jsonString);

                if (newConfig != null) {
                    // The whole config is replaced, not merged, so any field missing from the
                    // response keeps the value of a freshly constructed RemoteConfig.
                    config = newConfig;

                    // Update debug settings and the logger instance.
                    applyDebugSettings(config);

                    // Record the time taken to load and parse the config.
                    long endTime = Duration.getInWholeMilliseconds(CurrentDurationProvider.get().getValue());
                    // The elapsed milliseconds are narrowed to int and recorded together with the
                    // new config's disable_rc_v2 value.
                    int durationMs = (int) (endTime - startTime);
                    int disableRc = config.getRuntime().getDisable_rc_v2();

                    ConfigMetrics.record(
                            durationMs,
                            disableRc,
                            0,
                            152,
                            "config_loaded",
                            "network",
                            "v1",
                            ConfigMetrics.instance
                    );

                    // Save the file after everything was parsed.
                    final String key = AppConfig.instance.getAppKey();
                    // The file is written only after the new config has parsed and been applied,
                    // and it stores the raw response text. A failed parse writes nothing.
                    final String name = ConfigKeys.appInfo.getValue().getVersion().getName();
                    File file = buildConfigFile(key, name);
                    // Write file to disc.
                    Unit result = writeFileToStorage(file, jsonString);
                    // fileWritten stays as it was when the write fails.
                    if (result != null) {
                        fileWritten = true;
                    }
                }
            }
        } else {
            HttpUrl url = ConfigKeys.configUrlProvider.getValue().getUrl();
            final long startTime = Duration.getInWholeMilliseconds(CurrentDurationProvider.get().getValue());

            int timeout = DEFAULT_TIMEOUT_SECONDS;
            if (config.getRuntime().getRequest_config_timeout() > 0) {
                timeout = config.getRuntime().getRequest_config_timeout();
            }

            String requestBody = ConfigKeys.configRequestFactory.getValue().create(2);

            long duration = DurationKt.toDuration(timeout, DurationUnit.SECONDS);
            final String errorMsg = "[RemoteConfigManager][getBytesWithPost] url=" + url;
            getLogger().log(errorMsg);
            byte[] dataBytes = null;
            // Try-with-resources closes the buffered source once the whole body has been read into
            // memory, and also when reading fails.
            try (BufferedSource source = Okio.buffer(ConfigKeys.httpClient.getValue().post(url, duration, requestBody))) {
                dataBytes = source.readByteArray();
            } catch (Throwable throwable) {
                getLogger().log(errorMsg, throwable);
                EventSender.send(
                        getEventLogger(),
                        "sk_exception",
                        false,
                        false,
                        null,
                        null,
                        0,
                        0,
                        0,
                        0,
                        errorMsg,
                        throwable.getMessage(),
                        null,
                        2558
                );
                // As in postJsonToNetwork, only a NetworkError is recorded to Crashlytics.
                if (throwable instanceof NetworkError) {
                    getCrashReporter().crashlytics.recordException(throwable);
                }
                dataBytes = null;
            }

            if (dataBytes != null) {
                if (dataBytes.length > 0) {
                    receivedData = true;
                }

                // endTime marks the end of the download. The parse duration below therefore covers
                // block decoding, the swap and the debug setup, but not the network call.
                long endTime = Duration.getInWholeMilliseconds(CurrentDurationProvider.get().getValue());

                // Blocks are applied to a deep copy of the current config. Fields absent from the
                // blocks keep their current values, and a failure part-way through leaves the live
                // config untouched.
                RemoteConfig newConfig = config.deepCopy();
                // Null serves as the failure signal here; a successful parse always sets a value,
                // even if that value is 0.
                Integer blocksCount = null;
                try {
                    blocksCount = parseConfigBlocks(dataBytes, newConfig);
                } catch (Throwable throwable) {
                    final String blocksErrorMsg = "[RemoteConfigManager][deserializeConfigBlocks]";
                    getLogger().log(blocksErrorMsg, throwable);
                    EventSender.send(
                            getEventLogger(),
                            "sk_exception",
                            false,
                            false,
                            null,
                            null,
                            0,
                            0,
                            0,
                            0,
                            blocksErrorMsg,
                            throwable.getMessage(),
                            null,
                            2558
                    );

                    getCrashReporter().crashlytics.recordException(throwable);
                }

                // A header count of 0 or less still takes this path. The unchanged copy replaces
                // config, metrics are recorded with 0 blocks and the file is written again.
                if (blocksCount != null) {

                    config = newConfig;

                    // Update debug settings and the logger instance.
                    applyDebugSettings(config);

                    // Record the time taken to load and parse the config.
                    int durationMs = (int) (Duration.getInWholeMilliseconds(CurrentDurationProvider.get().getValue()) - startTime);
                    // Measured from endTime. For example, with a start at 0, the download done at
                    // 1000 and this line reached at 1030, durationMs is 1030 and parseDurationMs
                    // is 30.
                    int parseDurationMs = (int) (Duration.getInWholeMilliseconds(CurrentDurationProvider.get().getValue()) - endTime);

                    // Unlike the JSON branch, this call passes the block count, the parse time and
                    // the config hash.
                    ConfigMetrics.record(
                            durationMs,
                            blocksCount,
                            parseDurationMs,
                            144,
                            "config_loaded",
                            "network",
                            config.getRuntime().getHash(),
                            ConfigMetrics.instance
                    );

                    final String key = AppConfig.instance.getAppKey();
                    final String name = ConfigKeys.appInfo.getValue().getVersion().getName();
                    File file = buildConfigFile(key, name);

                    // The file stores the merged config as re-serialized by ConfigSerializer, not
                    // the binary response.
                    String dataResponse = null;

                    try {
                        dataResponse = ConfigSerializer.serialize(config);
                    } catch (Throwable throwable) {
                        final String serializeErrorMsg = "[RemoteConfigManager][serializeConfig]";
                        getLogger().log(serializeErrorMsg, throwable);
                        EventSender.send(
                                getEventLogger(),
                                "sk_exception",
                                false,
                                false,
                                null,
                                null,
                                0,
                                0,
                                0,
                                0,
                                serializeErrorMsg,
                                throwable.getMessage(),
                                null,
                                2558
                        );

                        getCrashReporter().crashlytics.recordException(throwable);
                    }

                    // A serialization failure skips the write, but the new config stays applied.
                    if (dataResponse != null) {
                        // Write file to disc.
                        Unit result = writeFileToStorage(file, dataResponse);
                        if (result != null) {
                            fileWritten = true;
                        }
                    }
                }
            }
        }

        // Reached after either branch whatever the outcome, unless an exception escapes from a
        // call outside the try blocks.
        initialized = true;
    }

    /**
     * Logs, then runs a Task built with the log text through withContext on the dispatcher from
     * ConfigKeys, passing in the caller's continuation. The return value is whatever withContext
     * returns, which can be the coroutine suspension marker.
     */
    public static Object notifyConfigUpdated(Continuation continuation) {
        final String errorMsg = "[RemoteConfigManager][callRemoteConfigUpdatedCallback]";
        getLogger().log(errorMsg);
        Task task = new Task(errorMsg, null);

        return BuildersKt.withContext(ConfigKeys.dispatcherProvider.getValue().getDispatcher(), task, continuation);
    }
}
