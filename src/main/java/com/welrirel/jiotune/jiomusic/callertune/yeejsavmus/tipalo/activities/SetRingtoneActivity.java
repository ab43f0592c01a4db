/*
 * Applies a chosen tone through SetTone, first getting the system write-settings permission when
 * it is missing. setdefault runs SetTone at once when writing is allowed; otherwise it shows a
 * dialog. On OK the dialog saves the choice in static Const fields and opens the system settings
 * screen with request code 3. onActivityResult then reads those fields back to finish the job.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone;

public class SetRingtoneActivity extends AppCompatActivity {
    public void setdefault(final String myfile, final String dText, final int type, final Context context, int position, String filePath) {
        // canWrite exists only from API 23 (M). On older versions the condition short-circuits, so
        // SetTone runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            new SetTone(myfile, dText, filePath, type, context).execute("");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With back and outside taps disabled and only one button, the dialog closes only through
        // OK.
        builder.setCancelable(false);
        String title = context.getString(R.string.sys_permission);
        builder.setTitle(title);
        builder.setMessage(context.getString(R.string.permission_msg));
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // These are static fields because the arguments are needed again in
                // onActivityResult, after the settings screen returns.
                Const.selFile = myfile;
                Const.selTone = dText;
                Const.selType = type;
                Const.selUrl = filePath;
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForResult(intent, 3);
            }
        });
        builder.create().show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Code 3 comes back from the write-settings screen. The saved choice is applied only if
        // that access is now granted.
        if (reqCode == 3 && Settings.System.canWrite(this)) {
            new SetTone(Const.selFile, Const.selTone, Const.selUrl, Const.selType, this).execute("");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_ringtone);
        getIntent().getStringExtra("dText");
        getIntent().getStringExtra("fileName");
        getIntent().getIntExtra("i", 0);
    }
}
