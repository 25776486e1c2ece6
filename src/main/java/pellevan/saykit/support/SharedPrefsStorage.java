/*
 * Loads consent_adjust_hash from the saykit preferences at construction, with 0 when the key is
 * absent; nothing here reads the preferences again afterwards.
 */
package pellevan.saykit.support;

/**
 * SDK state kept in the SDK's own SharedPreferences; the consent hash is read once, when made.
 */
public final class SharedPrefsStorage implements Storage {

    public int consentAdjustHash;

    public final Components components;

    public SharedPrefsStorage(Components components) {
        this.components = components;
        this.consentAdjustHash = components.getSharedPreferences().getInt("consent_adjust_hash", 0);
    }

}
