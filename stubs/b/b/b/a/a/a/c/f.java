// Stand-in for Google Play services sign-in, under the game's short names: no service is reached.
package b.b.b.a.a.a.c;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class f {
    // Turns the sign-in screen's reply into a result: the account that it names is signed in
    // with the scopes that the games options ask for; with none, it fails with the reply's message.
    public static GoogleSignInResult a(Intent reply) {
        String email = reply == null ? null : reply.getStringExtra("account");
        if (email == null) {
            return new GoogleSignInResult(null, new Status(reply == null ? null : reply.getStringExtra("message")));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(email, GoogleSignInOptions.o.D());
        GoogleSignIn.setLastSignedInAccount(account);
        return new GoogleSignInResult(account, new Status(null));
    }
}
