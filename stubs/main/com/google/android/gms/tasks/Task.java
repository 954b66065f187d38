// STAND-IN, not the real library: Google Play services (com.google.android.gms) is served by no registry
// this build reaches. A plain stand-in with the members the app calls for Google one-tap sign-in; there is
// no Google account service here, so a sign-in succeeds only with the ID token a caller (a test) stored in
// Identity.setStandInIdToken, and fails otherwise. README "Stand-ins".
package com.google.android.gms.tasks;

import android.app.Activity;

/** A task that is already complete: either with a result or with an exception. */
public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
