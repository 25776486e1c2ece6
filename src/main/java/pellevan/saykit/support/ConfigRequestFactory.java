/*
 * Builds the config request body as a Gson JsonObject and returns its compact string form.
 */
package pellevan.saykit.support;

import com.google.gson.JsonObject;

import pellevan.shared.common.AppInfo;

/**
 * Makes the JSON body of a config request: version, app key, app version and the current hash.
 */
public final class ConfigRequestFactory {

    public final String appKey;

    public final AppInfo appInfo;

    public ConfigRequestFactory(String appKey, AppInfo appInfo) {
        this.appKey = appKey;
        this.appInfo = appInfo;
    }

    public String create(int version) {
        JsonObject body = new JsonObject();
        body.addProperty("version", version);
        body.addProperty("app_key", appKey);
        body.addProperty("app_version", appInfo.getVersion().getName());
        // Reads the hash of the config that RemoteConfigManager currently holds, so a request made
        // after an update carries the new hash; getHash turns a null hash into an empty string.
        body.addProperty("hash", RemoteConfigManager.config.getRuntime().getHash());
        return body.toString();
    }

}
