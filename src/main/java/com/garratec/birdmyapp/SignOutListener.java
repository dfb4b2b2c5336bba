package com.garratec.birdmyapp;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Sign-out is done, so the menu offers Sign in again.
public class SignOutListener implements OnCompleteListener<Void> {
    private final Main main;

    public SignOutListener(Main main) {
        this.main = main;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // onComplete runs whether or not sign-out succeeded. Either way the menu shows Sign in.
        this.main.onSignInFailed();
    }
}
