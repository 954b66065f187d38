// STAND-IN, not the real library: Google Play services (com.google.android.gms) is served by no registry
// this build reaches. A plain stand-in with the members the app calls for Google one-tap sign-in; there is
// no Google account service here, so a sign-in succeeds only with the ID token a caller (a test) stored in
// Identity.setStandInIdToken, and fails otherwise. README "Stand-ins".
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
