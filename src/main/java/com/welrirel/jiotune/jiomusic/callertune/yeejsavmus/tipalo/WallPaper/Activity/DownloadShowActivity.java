/*
 * Detail screen for one saved wallpaper, whose file path and list index arrive as the parseData
 * and position extras. The image is loaded into an ImageView, and every action works from that
 * view or that path. Delete removes the file and its entry in DownloadListActivity's static list,
 * then restarts the list screen. Share re-encodes the shown bitmap into private storage and sends
 * it through a FileProvider URI. Set-wallpaper opens a three-choice dialog; each choice shows an
 * interstitial and only then applies the bitmap to the home screen, the lock screen or both.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

public class DownloadShowActivity extends AppCompatActivity {

    public ImageView wallpaper;
    public CardView share, setWallpaper, delete;
    /**
     * Absolute path of the shown file, replaced in onCreate by the parseData extra.
     */
    public String image = "";
    /**
     * Index of this file in DownloadListActivity.list, or 0 when the position extra is missing.
     */
    public int imagePoss;


    /**
     * Writes the bitmap into the app's files directory so that FileProvider can share it. The name
     * holds day, month, two-digit year and seconds, but no hour or minute. For example, saves at
     * 10:05:07 and 11:20:07 on 14 March 2024 both write Wallpaper14_03_24_07.jpg, and the second
     * overwrites the first. An IOException while writing goes to the caller.
     */
    private File saveBitmapToFile(Bitmap bitmap) throws IOException {
        // save bitmap to the app's files directory
        File filesDir = getApplicationContext().getFilesDir();
        String fileName = "Wallpaper"
                + new SimpleDateFormat("dd_MM_yy_ss").format(new Date()) + ".jpg";
        File file = new File(filesDir, fileName);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the copy loses as little detail as JPEG
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return file;
    }

    /**
     * Shares the bitmap the view currently shows, not the original file, so the shared copy is a
     * freshly encoded JPEG. Any failure lands in the catch and shows the wait toast followed by
     * the exception text.
     */
    private void shareImageFromImageView(ImageView imageView) {
        try {
            // Before Glide has finished loading, getDrawable can be null or a non-bitmap drawable,
            // and the cast or the call then throws.
            File imagePath = saveBitmapToFile(((BitmapDrawable) imageView.getDrawable()).getBitmap());
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException, which is also caught below.
            Uri contentUri = FileProvider.getUriForFile(this, "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo",
                    imagePath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // A store link travels as EXTRA_TEXT alongside the image in EXTRA_STREAM, and
            // receiving apps decide which of the two to use.
            share.putExtra(Intent.EXTRA_TEXT,
                    "\nInstall This Wallpaper application\n\n" +
                            "https://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo\n\n");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            // createChooser makes the system ask for a target app every time instead of using a
            // default.
            startActivity(Intent.createChooser(share, "Share image using"));
        } catch (Exception e) {
            Toast.makeText(this, "Please wait for the wallpaper to load !" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Requests the permissions that fit the OS level and calls callback.onComplete only when all
     * of them are granted. A denial shows a toast and never calls back. From API 33 (TIRAMISU),
     * READ_MEDIA_IMAGES takes the place of the external storage read and write permissions;
     * MODIFY_AUDIO_SETTINGS is requested on every version.
     */
    public void checkPermissions(PermissionCallback callback) {
        TedPermission.Builder permissionBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionBuilder = TedPermission.with(this);

            permissionBuilder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(DownloadShowActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }
            });

            // Set the permission list when allowing
            permissionBuilder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        } else {
            permissionBuilder = TedPermission.with(this);

            permissionBuilder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(DownloadShowActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }
            });

            // Set the permission list when allowing
            permissionBuilder.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        }

        // check() starts the request; both branches have already set the listener and the
        // permission list, so the builder is complete here.
        permissionBuilder.check();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_show);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations so the image
        // can cover the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        wallpaper = findViewById(R.id.wallpaper);
        share = findViewById(R.id.share);
        setWallpaper = findViewById(R.id.setWallpaper);
        delete = findViewById(R.id.delete);

        Intent i = getIntent();
        image = i.getStringExtra("parseData");
        // Without a position extra the default 0 is used, so a delete would remove the first grid
        // entry.
        imagePoss = i.getIntExtra("position", 0);
        // Glide loads asynchronously, so right after this the view may still hold no bitmap; the
        // share and set-wallpaper handlers rely on their catch blocks for that case.
        Glide.with(this).load(image)
                .into(wallpaper);


        //==========================Delete==================================================
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //==================Delete Source Code===============================
                File fdelete = new File(image);
                // When the file does not exist, the click only logs the path and the screen stays
                // open.
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        System.out.println("file Deleted :" + image);
                        Toast.makeText(DownloadShowActivity.this, "Wallpaper Deleted Succesfully !", Toast.LENGTH_SHORT).show();
                    } else {
                        System.out.println("file not Deleted :" + image);
                        Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
                    }
                    // The entry at imagePoss is removed whether or not delete() succeeded; for
                    // example, with position 3 the fourth grid item disappears. This needs
                    // DownloadListActivity's static list, adapter and emptyText to have been set
                    // by its onCreate.
                    DownloadListActivity.removeItem(imagePoss);
                    if (DownloadListActivity.list.isEmpty()) {
                        DownloadListActivity.emptyText.setVisibility(View.VISIBLE);
                    }
                    // A fresh DownloadListActivity rescans the folder in its onCreate and replaces
                    // the static list, so the grid reflects what is actually on disk.
                    Intent intent = new Intent(DownloadShowActivity.this, DownloadListActivity.class);
                    startActivity(intent);
                    finish();
                }
                //==================File Location Path===============================
                Log.e("TAG111", "onClick: " + image);
            }
        });

        //==========================Share==================================================
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareImageFromImageView(wallpaper);
                } catch (Exception e) {
                    Toast.makeText(DownloadShowActivity.this, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //==========================Set as Wallpaper==================================================
        setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new dialog is built on each tap. Each option dismisses it, creates an ADs
                    // instance and requests an interstitial with the page-one priority, and the
                    // wallpaper is applied only when onAdDismissed fires.
                    Dialog dialog = new Dialog(DownloadShowActivity.this);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_setwallpaper);
                    dialog.getWindow()
                            .setBackgroundDrawableResource(R.color.transppp);

                    TextView home_one = dialog.findViewById(R.id.home_one);
                    TextView lock_one = dialog.findViewById(R.id.lock_one);
                    TextView both_one = dialog.findViewById(R.id.both_one);

                    home_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            new ADs(DownloadShowActivity.this);
                            Utils.loadInterPriority(DownloadShowActivity.this
                                    , new Utils.MyAdListener() {
                                        @Override
                                        public void onAdDismissed() {
                                            // Closes ADs.progressDialog if it is still showing
                                            // before the wallpaper is applied.
                                            if (ADs.progressDialog.isShowing()) {
                                                ADs.progressDialog.dismiss();
                                            }
                                            // The field ImageView is read when the ad closes, so
                                            // the bitmap it holds at that moment is the one
                                            // applied.
                                            Home(wallpaper);
                                        }
                                    }, SplashActivity.interPrio_pg1);
                        }
                    });
                    lock_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            new ADs(DownloadShowActivity.this);
                            Utils.loadInterPriority(DownloadShowActivity.this
                                    , new Utils.MyAdListener() {
                                        @Override
                                        public void onAdDismissed() {
                                            if (ADs.progressDialog.isShowing()) {
                                                ADs.progressDialog.dismiss();
                                            }
                                            Lock(wallpaper);
                                        }
                                    }, SplashActivity.interPrio_pg1);
                        }
                    });
                    both_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            new ADs(DownloadShowActivity.this);
                            Utils.loadInterPriority(DownloadShowActivity.this
                                    , new Utils.MyAdListener() {
                                        @Override
                                        public void onAdDismissed() {
                                            if (ADs.progressDialog.isShowing()) {
                                                ADs.progressDialog.dismiss();
                                            }
                                            Both(wallpaper);
                                        }
                                    }, SplashActivity.interPrio_pg1);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    // Exceptions thrown while building or showing the dialog end here; an
                    // exception in a later click handler is not caught by this block.
                    Toast.makeText(DownloadShowActivity.this, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //================================================code to set as wallpaper
    private void Home(ImageView imageView) {
        // Applies the view's current bitmap as the home-screen wallpaper through
        // HomeWallpaperSetter. A missing or non-bitmap drawable, or any exception from the setter,
        // ends in the failure toast.
        try {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // Below API 24 (N) nothing is set and the failure toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HomeWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                Toast.makeText(DownloadShowActivity.this, "Successfully set Wallpaper !", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as Home, but passes the bitmap to LockWallpaperSetter.
     */
    private void Lock(ImageView imageView) {
        try {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LockWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                Toast.makeText(DownloadShowActivity.this, "Successfully set Wallpaper !", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs both setters on the same bitmap, home first; if the home call throws, the lock call is
     * skipped and only the failure toast appears.
     */
    private void Both(ImageView imageView) {
        try {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HomeWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                LockWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                Toast.makeText(DownloadShowActivity.this, "Successfully set Wallpaper !", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(DownloadShowActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }

}
