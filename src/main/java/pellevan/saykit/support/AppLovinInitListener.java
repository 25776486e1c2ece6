/*
 * Connects the AppLovin SDK initialization callback to a coroutine continuation. The continuation
 * is supplied at construction. When the SDK reports that it is initialized, the configuration it
 * delivers is passed with that continuation to ContinuationResumer.resume.
 */
package pellevan.saykit.support;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

    public final CancellableContinuation continuation;

    public AppLovinInitListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {
        ContinuationResumer.resume(this.continuation, appLovinSdkConfiguration);
    }

}
