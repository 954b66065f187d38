// STAND-IN, not the real library: Google Play services (com.google.android.gms) is served by no registry
// this build reaches. A plain stand-in with the members the app calls for Google one-tap sign-in; there is
// no Google account service here, so a sign-in succeeds only with the ID token a caller (a test) stored in
// Identity.setStandInIdToken, and fails otherwise. README "Stand-ins".
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
