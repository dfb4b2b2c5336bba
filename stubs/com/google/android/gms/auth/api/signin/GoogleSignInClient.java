// Stand-in for Google Play services sign-in: no service is reached.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    // The interactive sign-in screen; its reply names the chosen account in the extra "account",
    // or gives no account and may give a "message".
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    // Silent sign-in: succeeds only while an account is signed in.
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        // Done at once; the SDK may finish later.
        return new Task<>(account != null, account);
    }

    // Sign-out.
    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return new Task<>(true, null);
    }
}
