// Stand-in for Google Mobile Ads (not served here): every load fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The failure every load of this stand-in ends with (code 3, no fill), run on the main looper. */
    public static void postNoFill(final Failure failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                failure.onFailed(new LoadAdError(3, "No fill: ads are not served in this build.", "com.google.android.gms.ads"));
            }
        });
    }

    /** Receives the failure of one load. */
    public interface Failure {
        void onFailed(LoadAdError error);
    }
}
