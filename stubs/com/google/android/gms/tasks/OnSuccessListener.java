// Stand-in for Google Play services tasks, under the game's short names.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
