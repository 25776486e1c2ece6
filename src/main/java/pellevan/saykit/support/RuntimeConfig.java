/*
 * Plain fields that Gson fills for the runtime section. Gson matches JSON keys to these field
 * names, so renaming a field changes the JSON key it expects.
 */
package pellevan.saykit.support;

/**
 * The runtime part of the remote config.
 */
public final class RuntimeConfig {

    public long gdprTimestamp;

    public int debug;

    public boolean debugMode;

    public int disable_rc_v2;

    public String hash = "";

    public int request_config_timeout;

    public long getGdprTimestamp() {
        return gdprTimestamp;
    }

    public int getDebug() {
        return debug;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public int getDisable_rc_v2() {
        return disable_rc_v2;
    }

    public String getHash() {
        // A JSON "hash": null sets the field to null; the getter turns that into an empty string,
        // so request bodies get a string.
        return hash == null ? "" : hash;
    }

    public int getRequest_config_timeout() {
        return request_config_timeout;
    }

}
