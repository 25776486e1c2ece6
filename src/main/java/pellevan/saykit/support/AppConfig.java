/*
 * Reads the app key from the Components that last registered itself in ConfigKeys, so a Components
 * must be created first.
 */
package pellevan.saykit.support;

/**
 * The app key of the Components created last.
 */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();

    public String getAppKey() {
        return ConfigKeys.components.appKey;
    }

}
