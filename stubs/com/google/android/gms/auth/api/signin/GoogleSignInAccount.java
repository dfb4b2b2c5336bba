// Stand-in for Google Play services sign-in: no service is reached.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> scopes;

    public GoogleSignInAccount(String email, Scope[] scopes) {
        this.email = email;
        this.scopes = new HashSet<>(Arrays.asList(scopes));
    }

    public String getEmail() {
        return email;
    }

    // The scopes that the account granted.
    public Set<Scope> getGrantedScopes() {
        return scopes;
    }
}
