/*
 * Runs as an AsyncTask in three steps. onPreExecute shows the shared loading dialog, and
 * doInBackground fills the target file on a worker thread and returns "Success" or "fail".
 * onPostExecute then runs on the main thread, hides the dialog and acts on that string. On success
 * it finds or creates the MediaStore row for the file, then, depending on type, sets a system
 * default, starts a contact pick or opens a share chooser.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities.Activity_RingtoneList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Copies a tone to <external storage>/<app_name>/fName and registers it in MediaStore. type is a
 * RingtoneManager type, or 100 for assigning to a contact, or 101 for sharing. Those paths start
 * their screens from the calling Activity.
 */
public class SetTone extends AsyncTask<String, String, String> {

    public int type;
    public Context _context;
    /**
     * Set in doInBackground and read by onPostExecute. It stays null if the path could not be
     * built.
     */
    public File file;
    /**
     * fName names both the target file and the raw resource, and dName is the title used in
     * MediaStore and in the toasts. When onlineUrl is not null, the tone is downloaded from it.
     */
    public String fName, dName, onlineUrl;

    public SetTone(String file, String desName, String url, int type_, Context context) {
        fName = file;
        dName = desName;
        onlineUrl = url;
        type = type_;
        _context = context;
    }

    public void onPreExecute() {
        CDialog.showLoading(_context);
    }

    public String doInBackground(String... f_url) {
        try {
            File root = new File(Environment.getExternalStorageDirectory() + File.separator + _context.getResources().getString(R.string.app_name));
            root.mkdir();
            Log.d("Error....", "mkdir");
            file = new File(root, fName);
            // Rejects names that resolve outside the folder: with root /sdcard/App, fName
            // "../x.mp3" resolves to /sdcard/x.mp3, so the task returns "fail".
            if (!isWithin(root, file))
                return "fail";

            // A file already present is reused without copying, whatever its source was.
            if (file.exists())
                return "Success";

            Log.d("Error", "fail");
            if (onlineUrl != null) {

                URL url = new URL(onlineUrl+"");
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                // The stream is opened first, so a refused request (404...) leaves no empty file
                // behind for the reuse check above; a download that breaks off deletes its part.
                try (InputStream in = c.getInputStream(); FileOutputStream f = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    // read returns -1 at end of stream and never returns 0 for a 1024-byte buffer,
                    // so the loop ends only at the end of the stream.
                    while ((len1 = in.read(buffer)) > 0) {
                        f.write(buffer, 0, len1);
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                } finally {
                    c.disconnect();
                }
            } else {
                byte[] buffer = new byte[1024];

                // bundled tone: raw resource named after the file without its extension
                Uri resFileUri = Uri.parse("android.resource://" + _context.getPackageName() + "/raw/" + fName.subSequence(0, fName.lastIndexOf('.')).toString());

                AssetFileDescriptor afdInput = null;
                try {
                    afdInput = _context.getContentResolver().openAssetFileDescriptor(resFileUri, "r");
                } catch (FileNotFoundException e) {
                    Log.d("Error....", e.toString());
                    // A missing raw resource ends the task with "fail", so onPostExecute shows the
                    // download error.
                    return "fail";
                }

                // closing the stream closes the asset file descriptor too
                try (FileInputStream in = afdInput.createInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return "Success";
        } catch (IOException ex) {
            Log.d("Error....", ex.toString());
            // Any IOException becomes "fail", including one from isWithin or from the download.
            return "fail";
        }
    }

    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Comparing against the base plus a trailing separator keeps /sdcard/App2/x from passing
        // as inside /sdcard/App.
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    public void onProgressUpdate(String... progress) {}

    public void onPostExecute(String value) {
        CDialog.hideLoading();

        // The string must match exactly what doInBackground returned.
        if (value.equals("Success")) {
            ContentResolver cr = _context.getContentResolver();
            Uri uri;
            ContentValues values = new ContentValues();
            // From Android 10 MediaStore takes no file path: it makes the file from a name and a
            // public folder, and the tone is copied into it after the insert.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fName);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES + File.separator + _context.getString(R.string.app_name));
            } else
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, dName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // The size is read from the file on disk after the copy.
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.Audio.Media.ARTIST, _context.getString(R.string.app_name));

            // Types 100 and 101 fall to default and are stored as ringtones too, with no toast.
            switch (type) {
                case RingtoneManager.TYPE_RINGTONE:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    Toast.makeText(_context, dName + _context.getString(R.string.ringi_info_setringtoast), Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    Toast.makeText(_context, dName + _context.getString(R.string.ringi_info_setnotifitoast), Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    Toast.makeText(_context, dName + _context.getString(R.string.ringi_info_setalarmtoast), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    break;
            }
            // getContentUriForPath picks the internal or the external audio table from the file's
            // path.
            Uri newUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            String where = MediaStore.MediaColumns.DATA + "=?";
            String[] args = {file.getAbsolutePath()};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // no DATA path there: the row is found by the name and folder it was inserted
                // with (the name may have gained the MIME type's extension, the folder a closing
                // slash)
                String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
                where = "(" + MediaStore.MediaColumns.DISPLAY_NAME + "=? OR " + MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?) AND "
                        + MediaStore.MediaColumns.RELATIVE_PATH + " IN (?, ?)";
                // For fName "tone.mp3" and folder "Ringtones/App", the args are "tone.mp3",
                // "tone.mp3.%", "Ringtones/App" and "Ringtones/App/".
                args = new String[]{fName, fName + ".%", folder, folder + File.separator};
            }
            Cursor cursor = cr.query(newUri, new String[]{MediaStore.MediaColumns._ID}, where, args, null);
            // An existing row is updated in place rather than duplicated; when several rows match,
            // the first is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Long id = cursor.getLong(0);
                try {
                    // A failed update is ignored, and the existing row's URI is still used.
                    cr.update(ContentUris.withAppendedId(newUri, id), values, where, args);
                } catch (Exception ignored) {}
                uri = ContentUris.withAppendedId(newUri, id);

                cursor.close();
            } else {
                if (cursor != null)
                    cursor.close();
                // Before Android 10 the new row points at the file through DATA, so no copy
                // follows.
                uri = cr.insert(newUri, values);
                if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try (OutputStream out = cr.openOutputStream(uri)) {
                        Files.copy(file.toPath(), out);
                    } catch (IOException e) {
                        // A failed copy is only logged; the row's URI is still passed on below.
                        Log.d("Error....", e.toString());
                    }
                }
            }
            if (uri != null) {


                Log.e("uri",uri.toString());

                // The pick result reaches the calling Activity with request code 1. Any error,
                // including a context that is not an Activity, is swallowed.
                if (type == 100) {
                    // pick a contact to assign the tone to
                    try {
                        Const.selUrl = uri.toString();
                        ((Activity)_context).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                    } catch (Throwable ignored) {}

                } else if(type == 101) {

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                    i.setType("audio/mp3");
                    // Grants the receiving app read access to the content URI.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    _context.startActivity(Intent.createChooser(i, "Share audio File"));

                } else {
                    // Every other type, including unknown ones, goes straight to
                    // setActualDefaultRingtoneUri. The follow-up ad is shown only when the task
                    // runs from Activity_RingtoneList.
                    RingtoneManager.setActualDefaultRingtoneUri(_context, type, uri);
                    if (_context instanceof Activity_RingtoneList)
                        ((Activity_RingtoneList)_context).showImediateAd();
                }
            }
        } else
            Toast.makeText(_context, _context.getString(R.string.dwld_error), Toast.LENGTH_LONG).show();
    }
}
