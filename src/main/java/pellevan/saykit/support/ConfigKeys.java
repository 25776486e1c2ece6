/*
 * Static lookup points for the config services. Each Key is a lambda that reads the static
 * components field when getValue is called, not when the class loads, so a lookup always reaches
 * the Components constructed most recently. Reading any key before a Components exists throws
 * NullPointerException.
 */
package pellevan.saykit.support;

import pellevan.shared.common.AppInfo;

/**
 * The services that RemoteConfigManager looks up, answered by the Components created last.
 */
public final class ConfigKeys {

    /**
     * One service, looked up when it is read.
     */
    public interface Key<T> {
        T getValue();
    }

    public static final ConfigKeys INSTANCE = new ConfigKeys();

    /**
     * Package-private, and assigned by the Components constructor.
     */
    static Components components;

    public static final Key<Logger> logger = () -> components.getLogger();
    public static final Key<CrashReporter> crashReporter = () -> components.getCrashReporter();
    public static final Key<EventLogger> eventLogger = () -> components.getEventLogger();
    public static final Key<HttpClient> httpClient = () -> components.httpClient;
    public static final Key<FileStorage> fileStorage = () -> components.fileStorage;
    public static final Key<ConfigUrlProvider> configUrlProvider = () -> components.configUrlProvider;
    public static final Key<ConfigRequestFactory> configRequestFactory = () -> components.configRequestFactory;
    public static final Key<AppInfo> appInfo = () -> components.getAppInfo();
    public static final Key<DispatcherProvider> dispatcherProvider = () -> components.dispatcherProvider;

}
