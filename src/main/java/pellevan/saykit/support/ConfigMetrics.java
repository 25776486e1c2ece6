package pellevan.saykit.support;

/**
 * Hands config load figures on as one event, named by its status.
 */
public final class ConfigMetrics {

    public static final ConfigMetrics instance = new ConfigMetrics();

    public static void record(
            int value1,
            int value2,
            int value3,
            int mask,
            String status,
            String source,
            String version,
            ConfigMetrics metrics
    ) {
        ConfigKeys.eventLogger.getValue().log(status, source, version, value1, value2, value3);
    }

}
