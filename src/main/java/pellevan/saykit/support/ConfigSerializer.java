/*
 * Converts RemoteConfig to and from JSON with one shared Gson instance; RemoteConfig.deepCopy
 * round-trips through both methods.
 */
package pellevan.saykit.support;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads and writes the remote config as JSON with Gson.
 */
public final class ConfigSerializer {

    private static final Gson gson = new Gson();

    /**
     * Sets each top-level key of the JSON onto the given config; keys that the JSON lacks stay.
     */
    public static void deserialize(RemoteConfig config, String jsonString) {
        // Throws if the text is not a JSON object, for example when it is a JSON array.
        JsonObject json = JsonParser.parseString(jsonString).getAsJsonObject();
        RemoteConfig parsed = gson.fromJson(json, RemoteConfig.class);
        // The target's RuntimeConfig is replaced as a whole, and only when the runtime key is
        // present; otherwise the target keeps its own runtime.
        if (json.has("runtime")) {
            config.runtime = parsed.runtime;
        }
    }

    public static String serialize(RemoteConfig config) {
        return gson.toJson(config);
    }

}
