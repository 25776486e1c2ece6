/*
 * Adapts an AppInstanceIdListener to Kotlin's Function1 shape: invoke forwards the id to the
 * listener and returns Unit, the value Kotlin expects from a function with no result.
 */
package pellevan.saykit.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the app instance id to the caller's listener.
 */
public final class AppInstanceIdSuccessHandler implements Function1<String, Unit> {

    public final AppInstanceIdListener listener;

    public AppInstanceIdSuccessHandler(AppInstanceIdListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(String appInstanceId) {
        listener.onAppInstanceId(appInstanceId);
        return Unit.INSTANCE;
    }

}
