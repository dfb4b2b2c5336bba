// Stand-in for Google Play services sign-in: no service is reached.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    // Turns the sign-in screen's reply into a result: the account that it names is signed in
    // with the scopes that the games options ask for; with none, it fails with the reply's message.
    public GoogleSignInResult getSignInResultFromIntent(Intent reply) {
        String email = reply == null ? null : reply.getStringExtra("account");
        if (email == null) {
            return new GoogleSignInResult(null, new Status(reply == null ? null : reply.getStringExtra("message")));
        }
        // Always grants the games scopes; the SDK grants those requested.
        GoogleSignInAccount account = new GoogleSignInAccount(email, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray());
        GoogleSignIn.setLastSignedInAccount(account);
        return new GoogleSignInResult(account, new Status(null));
    }
}
