/*
 * The root of the remote config, holding only its runtime section.
 */
package pellevan.saykit.support;

/**
 * The remote config; its JSON names are the field names.
 */
public final class RemoteConfig {

    public RuntimeConfig runtime = new RuntimeConfig();

    public RuntimeConfig getRuntime() {
        return runtime;
    }

    /**
     * Round-trips through JSON, so the copy shares no objects with the original; a null runtime is
     * left out of Gson's output, and the copy then keeps its fresh RuntimeConfig.
     */
    public RemoteConfig deepCopy() {
        RemoteConfig copy = new RemoteConfig();
        ConfigSerializer.deserialize(copy, ConfigSerializer.serialize(this));
        return copy;
    }

}
