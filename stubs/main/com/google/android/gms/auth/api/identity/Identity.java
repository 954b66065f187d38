// STAND-IN, not the real library: Google Play services (com.google.android.gms) is served by no registry
// this build reaches. A plain stand-in with the members the app calls for Google one-tap sign-in; there is
// no Google account service here, so a sign-in succeeds only with the ID token a caller (a test) stored in
// Identity.setStandInIdToken, and fails otherwise. README "Stand-ins".
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class Identity {
    /** The extra of the sign-in result intent that carries the ID token. */
    public static final String EXTRA_ID_TOKEN = "standin.googleIdToken";
    /** Status code of a sign-in that found no account (CommonStatusCodes.CANCELED is 16). */
    public static final int CANCELED = 16;

    private static volatile String standInIdToken;

    private Identity() {
    }

    /** The ID token the next sign-in returns; null (the default) makes every sign-in fail. */
    public static void setStandInIdToken(String idToken) {
        standInIdToken = idToken;
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient() {
            @Override
            public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
                String token = standInIdToken;
                if (token == null) {
                    return Task.forException(new ApiException(CANCELED, "No Google account on this device"));
                }
                Intent result = new Intent().putExtra(EXTRA_ID_TOKEN, token);
                PendingIntent pi = PendingIntent.getActivity(activity, 0, result,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                return Task.forResult(new BeginSignInResult(pi));
            }

            @Override
            public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
                String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
                if (token == null) {
                    throw new ApiException(CANCELED, "The sign-in returned no credential");
                }
                return new SignInCredential("", token);
            }
        };
    }
}
