// Stand-in for Google Play services' Task: one that is already complete.
package com.google.android.gms.tasks;

/**
 * Stand-in for a completed Task, holding either its result or its failure.
 */
public final class Task<T> {

    /**
     * Told the result.
     */
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    /**
     * Told the failure.
     */
    public interface OnFailureListener {
        void onFailure(Exception exception);
    }

    public final T result;

    public final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Calls the listener at once on the calling thread; the Play services Task calls it on the
     * main thread.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

}
