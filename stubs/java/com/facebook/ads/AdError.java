// Stand-in for Facebook Audience Network (not served here): every load fails.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ": " + errorMessage + "}";
    }

    /** The failure every load of this stand-in ends with (no fill), told to the listener on the main looper. */
    static void postNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, new AdError(1001, "No fill: ads are not served in this build."));
                }
            }
        });
    }
}
