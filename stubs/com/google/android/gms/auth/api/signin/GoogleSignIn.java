// Stand-in for Google Play services sign-in: no service is reached.
// The signed-in account is kept in memory.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount account;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    // The sign-in screen's reply (Auth.GoogleSignInApi) and sign-out set the account.
    public static void setLastSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Ignores options; the SDK's client requests them.
        return new GoogleSignInClient();
    }
}
