/*
 * A coroutine body (a Function2 of scope and continuation) that runs
 * RemoteConfigManager.updateCallback once and always completes with Unit, so the launching
 * coroutine does not fail when the callback throws.
 */
package pellevan.saykit.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the caller's config-updated callback, when one is set, and logs what it throws.
 */
public final class Task implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final String errorMsg;

    public final Continuation continuation;

    public Task(String errorMsg, Continuation continuation) {
        this.errorMsg = errorMsg;
        this.continuation = continuation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        try {
            if (RemoteConfigManager.updateCallback != null) {
                RemoteConfigManager.updateCallback.onRemoteConfigUpdated();
            }
        } catch (Throwable throwable) {
            // Catches Throwable, so even an Error from the caller's callback is logged with
            // errorMsg instead of propagating.
            RemoteConfigManager.getLogger().log(errorMsg, throwable);
        }
        return Unit.INSTANCE;
    }

}
