// STAND-IN, not the real library: Google Play services (com.google.android.gms) is served by no registry
// this build reaches. A plain stand-in with the members the app calls for Google one-tap sign-in; there is
// no Google account service here, so a sign-in succeeds only with the ID token a caller (a test) stored in
// Identity.setStandInIdToken, and fails otherwise. README "Stand-ins".
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
