/*
 * A no-argument callback, run after the remote config has been updated.
 */
package pellevan.saykit;

/**
 * The caller's callback, told when the remote config was updated.
 */
public interface SayKitRemoteConfigUpdatedCallback {

    void onRemoteConfigUpdated();

}
