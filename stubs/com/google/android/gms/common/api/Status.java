// Stand-in for Google Play services sign-in: no service is reached.
package com.google.android.gms.common.api;

public final class Status {
    private final String message;

    public Status(String message) {
        this.message = message;
    }

    // The status message, which may be null.
    public String getStatusMessage() {
        return message;
    }
}
