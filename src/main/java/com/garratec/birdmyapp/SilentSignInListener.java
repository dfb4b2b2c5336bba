package com.garratec.birdmyapp;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Silent sign-in is done: on success the game is signed in, else the interactive sign-in starts.
public class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    private final Main main;
    /**
     * Kept to build the interactive sign-in intent if the silent one fails.
     */
    private final GoogleSignInClient client;

    public SilentSignInListener(Main main, GoogleSignInClient client) {
        this.main = main;
        this.client = client;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        // Any failure, such as no account signed in before, opens the interactive sign-in screen.
        if (task.isSuccessful()) {
            this.main.onSignInSuccess();
        } else {
            // Main.onActivityResult takes request code 100 as the sign-in's reply.
            this.main.startActivityForResult(this.client.getSignInIntent(), 100);
        }
    }
}
