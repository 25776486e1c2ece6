package pellevan.saykit.support;

/**
 * Preferences shared across the SDK's parts.
 */
public interface CommonPrefs {

}
