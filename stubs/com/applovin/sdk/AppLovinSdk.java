// Stand-in for the AppLovin ad SDK: only the listener type that the project implements.
package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK entry point.
 */
public final class AppLovinSdk {

    /**
     * Told once the SDK has initialized.
     */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

}
