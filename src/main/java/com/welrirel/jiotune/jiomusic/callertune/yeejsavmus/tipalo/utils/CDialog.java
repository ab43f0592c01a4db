/*
 * Keeps one process-wide progress dialog that the user cannot cancel: showLoading creates it on
 * demand, and hideLoading dismisses it and forgets it. Because there is a single instance, one
 * hideLoading closes it after any number of showLoading calls. The dialog stays tied to the
 * context it was first built with until it is hidden.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class CDialog {
    private static Dialog m_loadingDialog; // singleton type only
    public static void hideLoading()
    {
        if ( m_loadingDialog != null )
        {
            m_loadingDialog.dismiss();
            // Clearing the field makes the next showLoading build a fresh dialog for its own
            // context.
            m_loadingDialog = null;
        }
    }

    public static void showLoading(final Context context)
    {

        // An existing dialog is reused as it is, even when a different context is passed.
        if ( m_loadingDialog == null )
        {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            m_loadingDialog = new Dialog(  context, R.style.TransDialog );
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.getIndeterminateDrawable().setColorFilter( ContextCompat.getColor(context, R.color.colorPrimary ), PorterDuff.Mode.MULTIPLY);
            m_loadingDialog.addContentView(progressBar, params);
            // Back and taps outside do not close it, so only hideLoading does.
            m_loadingDialog.setCancelable(false);
        }

        m_loadingDialog.show();
    }
}
