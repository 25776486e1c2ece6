/*
 * Forwards config load figures to the current EventLogger as one log line named by the status.
 */
package pellevan.saykit.support;

/**
 * Hands config load figures on as one event, named by its status.
 */
public final class ConfigMetrics {

    public static final ConfigMetrics instance = new ConfigMetrics();

    public static void record(
            int durationMs,
            int value2,
            int parseDurationMs,
            int mask,
            String status,
            String source,
            String version,
            ConfigMetrics metrics
    ) {
        // The logged order differs from the parameter order: status, source and version come
        // first, then the three numbers.
        ConfigKeys.eventLogger.getValue().log(status, source, version, durationMs, value2, parseDurationMs);
    }

}
