package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a small "loading ad" dialog while an ad is tried; the caller closes it in
 * MyAdListener.onAdDismissed. Only the latest dialog is kept in progressDialog.
 */
public class ADs {
    public static ProgressDialog progressDialog;

    public ADs(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading Ad...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
