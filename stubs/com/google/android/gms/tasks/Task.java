// Stand-in for Google Play services tasks.
// Listeners run on the main looper's next turn, as the real tasks do.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Complete when built; ignores the Activity argument, which real tasks use to drop listeners on
 * stop.
 */
public class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        handler.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (successful) handler.post(() -> listener.onSuccess(result));
        return this;
    }
}
