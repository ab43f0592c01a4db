/*
 * Reports whether the device has a connected network, showing a toast when it does not.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils {
    /**
     * True when a network is connected; offline, the user is told so with a toast.
     */
    public static boolean IsNetwork(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline, so the toast shows and
        // false is returned.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
