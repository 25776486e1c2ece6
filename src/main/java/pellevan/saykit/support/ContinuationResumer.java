/*
 * Hands the value straight to resumeWith; a continuation may be resumed only once.
 */
package pellevan.saykit.support;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes a suspended caller with a value.
 */
public final class ContinuationResumer {

    public static void resume(CancellableContinuation continuation, Object value) {
        continuation.resumeWith(value);
    }

}
