/*
 * Always returns Dispatchers.Default, the shared background thread pool, so config callbacks never
 * run on the main thread.
 */
package pellevan.saykit.support;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;

/**
 * The dispatcher that config callbacks run on: a background one, never Main.
 */
public final class DispatcherProvider {

    public CoroutineContext getDispatcher() {
        return Dispatchers.getDefault();
    }

}
