// Stand-in for Google Play services sign-in: no service is reached.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    // The games sign-in options.
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(new Scope("games"));

    private final Scope[] scopes;

    private GoogleSignInOptions(Scope... scopes) {
        this.scopes = scopes;
    }

    // The scopes that these options ask for.
    public Scope[] getScopeArray() {
        return scopes.clone();
    }
}
