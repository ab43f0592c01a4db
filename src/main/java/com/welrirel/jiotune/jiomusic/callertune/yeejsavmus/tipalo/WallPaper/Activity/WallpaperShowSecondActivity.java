/*
 * Shows one image, given as the IMAGE_PATH string extra and loaded by Glide into an ImageView, and
 * offers three buttons: share, download and set as wallpaper. Each button goes through
 * checkPermissions first, which asks TedPermission for a permission set picked by API level and
 * runs the passed callback only from its granted listener. Download and the wallpaper choices then
 * hand off to an ad helper in Utils, and their real work runs inside the onAdDismissed callback,
 * after the shared static ADs.progressDialog is closed. Every action reads the bitmap back out of
 * the ImageView's drawable, so it depends on Glide having finished loading, and a failure there
 * ends in a toast.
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
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * Keeps no fields of its own; the ImageView found in onCreate is captured by the listeners and
 * passed to Home, Lock and Both, which each read its current drawable at the moment they run.
 */
public class WallpaperShowSecondActivity extends AppCompatActivity {

    /**
     * Writes the bitmap to app-private storage so FileProvider can hand it to other apps. An
     * IOException goes to the caller, so an empty or partial file is not shared.
     */
    private File saveBitmapToFile(Bitmap bitmap) throws IOException {
        // The file goes to internal storage, so FileProvider.getUriForFile in
        // shareImageFromImageView only succeeds if the provider's configured paths include this
        // folder; otherwise it throws IllegalArgumentException.
        File filesDir = getFilesDir();
        // The pattern carries day, month, two-digit year and seconds but no hour or minute, so two
        // shares whose times differ only in hour or minute get the same name, and the
        // FileOutputStream below overwrites the earlier file.
        String fileName = "Wallpaper" + new SimpleDateFormat("dd_MM_yy_ss").format(new Date()) + ".jpg";
        File file = new File(filesDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 is JPEG's highest setting; JPEG has no alpha channel, so any
            // transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // Flush and close must both finish before the file is handed out, or the receiving app
            // could read a truncated image.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            // The trace is logged and the same exception is rethrown, so shareImageFromImageView's
            // catch shows the toast.
            e.printStackTrace();
            throw e;
        }
        return file;
    }

    /**
     * Turns the displayed drawable into a bitmap, writes it with saveBitmapToFile, wraps the file
     * in a content URI and opens the system chooser. Any exception along the way is caught here: a
     * ClassCastException or NullPointerException while the image is still loading, an IOException
     * from the write, or an IllegalArgumentException from FileProvider. Each ends in the toast
     * below.
     */
    private void shareImageFromImageView(ImageView imageViewToShare) {
        try {
            // Load the drawable into a Bitmap object and then save it to a file
            Bitmap bitmap = ((BitmapDrawable) imageViewToShare.getDrawable()).getBitmap();
            File bitmapFile = saveBitmapToFile(bitmap);

            // Get the URI for the File using the file path and authority
            Uri imageUri = FileProvider.getUriForFile(this, "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo", bitmapFile);

            // Create and start an Intent with ACTION_SEND to share the image
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The wildcard type lets any app that accepts images appear in the chooser.
            shareIntent.setType("image/*");
            // A text extra travels next to the image; each receiving app decides whether it uses
            // the text, the stream or both.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nInstall the application to customize your ringtones, set callertune, set notifications, wallpaper, set audio cutter, & Etc.\n\nhttps://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo" + "\n\n");
            // The content URI, not a file path, is what the target app gets for the image.
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, "Share image using"));
        } catch (Exception e) {
            // The exception message is appended straight after the fixed text, with no separator.
            Toast.makeText(this, "Please wait for the wallpaper to load !" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for permissions and, on grant, calls permissionCallback.onComplete. On denial only a
     * toast is shown and the callback is dropped, so the button's action does not happen. The
     * request is asynchronous, so callers cannot assume the callback has run when this method
     * returns.
     */
    public void checkPermissions(PermissionCallback permissionCallback) {
        // API 33 (TIRAMISU) and later use the media permission below; older releases take the
        // storage permissions at the end of the method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.Builder builder = TedPermission.with(this);
            builder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> list) {
                    Toast.makeText(WallpaperShowSecondActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    permissionCallback.onComplete();
                }
            });
            // READ_MEDIA_IMAGES replaces the old storage permissions from API 33 on;
            // MODIFY_AUDIO_SETTINGS is requested on both paths.
            builder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MODIFY_AUDIO_SETTINGS});
            builder.check();
            // Without this return the older-release request below would also run on API 33 and
            // later.
            return;
        }
        TedPermission.Builder builder = TedPermission.with(this);
        builder.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(List<String> list) {
                Toast.makeText(WallpaperShowSecondActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionGranted() {
                permissionCallback.onComplete();
            }
        });
        // Both read and write external storage are requested for releases before API 33.
        builder.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        builder.check();

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_show_second);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's normal bounds, so the
        // image can sit behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        String imagePath = getIntent().getStringExtra("IMAGE_PATH");
        final ImageView wallpaper = findViewById(R.id.imageWallpaper);
        // Glide loads asynchronously, so the ImageView can still be empty when a button is
        // pressed; each action below handles that through its catch.
        Glide.with(this).load(imagePath).into(wallpaper);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Sharing waits for permission, and shareImageFromImageView then handles its own
                // failures.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        try {
                            shareImageFromImageView(wallpaper);
                        } catch (Exception e) {
                            Toast.makeText(WallpaperShowSecondActivity.this, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {


                // Saving happens only after permission is granted and the ad helper reports
                // dismissal.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {


                        // Only the constructor's side effects matter here, since the instance is
                        // not kept; the callback later reads the static ADs.progressDialog.
                        new ADs(WallpaperShowSecondActivity.this);
                        // The save code sits in onAdDismissed, so nothing is written unless Utils
                        // invokes that callback; SplashActivity.interPrio_pg1 is passed through
                        // unchanged.
                        Utils.loadInterPriority(WallpaperShowSecondActivity.this, new Utils.MyAdListener() {
                            @Override
                            public void onAdDismissed() {

                                // The progress dialog is closed before the save so it does not
                                // stay on screen over the result toast.
                                if (ADs.progressDialog.isShowing()) {
                                    ADs.progressDialog.dismiss();
                                }
                                try {
                                    Bitmap bitmap = ((BitmapDrawable) wallpaper.getDrawable()).getBitmap();
                                    // On API 30 (R) and later the file goes to the public
                                    // Downloads folder under a folder named by the app_name
                                    // string, then Wallpapers. Older releases use the app's
                                    // Android/data/<package> folder on external storage, followed
                                    // by the same two parts.
                                    File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), WallpaperShowSecondActivity.this.getResources().getString(R.string.app_name) + File.separator + "Wallpapers") : new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + WallpaperShowSecondActivity.this.getPackageName() + File.separator + WallpaperShowSecondActivity.this.getResources().getString(R.string.app_name) + File.separator + "Wallpapers");
                                    // The result of mkdirs is ignored; if the folder can't be
                                    // made, the FileOutputStream below throws and the inner catch
                                    // shows the problem toast.
                                    dir.mkdirs();
                                    // The name holds day, month, two-digit year, hour, minute and
                                    // seconds. Two saves in the same second get the same name, and
                                    // the delete below lets the newer one replace the older.
                                    File file = new File(dir, "Wallpaper" + new SimpleDateFormat("dd_MM_yy_HH_mm_ss").format(new Date()) + ".jpg");
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        fileOutputStream.close();
                                        // The media-scanner broadcast asks the system to index the
                                        // new file so gallery apps can list it.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(file));
                                        WallpaperShowSecondActivity.this.sendBroadcast(intent);
                                        Toast.makeText(WallpaperShowSecondActivity.this, "Download the wallpaper successfully !", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(WallpaperShowSecondActivity.this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // This outer catch covers the drawable cast and folder lookup,
                                    // which fail while the image is still loading.
                                    Toast.makeText(WallpaperShowSecondActivity.this, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }, SplashActivity.interPrio_pg1);

                    }
                });
            }
        });

        // Opens a dialog with home, lock and both choices. Each choice follows the same steps:
        // dismiss the dialog, check permissions, show an ad, then call Home, Lock or Both from
        // onAdDismissed.
        findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {


                try {
                    final Dialog dialog = new Dialog(WallpaperShowSecondActivity.this);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_setwallpaper);
                    // The transppp colour resource is set as the window background, so the
                    // layout's own shape shows instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transppp);
                    TextView homeone = dialog.findViewById(R.id.home_one);
                    TextView lockone = dialog.findViewById(R.id.lock_one);
                    TextView bothone = dialog.findViewById(R.id.both_one);
                    homeone.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            // The dialog is closed before the permission prompt, so both are never
                            // on screen together.
                            dialog.dismiss();

                            checkPermissions(new PermissionCallback() {
                                @Override
                                public void onComplete() {

                                    // A REWARDS value of exactly 1 goes through
                                    // loadRewardedPriority with rewardPrio_pg1; any other value
                                    // uses loadInterPriority with interPrio_pg1.
                                    if (SplashActivity.REWARDS == 1) {

                                        new ADs(WallpaperShowSecondActivity.this);
                                        Utils.loadRewardedPriority(WallpaperShowSecondActivity.this, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                // Home reads the ImageView again at this point, so
                                                // it sets whatever image is displayed once the ad is
                                                // dismissed.
                                                Home(wallpaper);
                                            }
                                        }, SplashActivity.rewardPrio_pg1);

                                    } else
                                    {
                                        new ADs(WallpaperShowSecondActivity.this);
                                        Utils.loadInterPriority(WallpaperShowSecondActivity.this,  new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {

                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }

                                                Home(wallpaper);

                                            }
                                        }, SplashActivity.interPrio_pg1);

                                    }
                                }
                            });
                        }
                    });

                    lockone.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            checkPermissions(new PermissionCallback() {
                                @Override
                                public void onComplete() {

                                    // Same rewarded or interstitial choice as the home option,
                                    // ending in Lock instead of Home.
                                    if (SplashActivity.REWARDS == 1) {

                                        new ADs(WallpaperShowSecondActivity.this);
                                        Utils.loadRewardedPriority(WallpaperShowSecondActivity.this, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Lock(wallpaper);
                                            }
                                        }, SplashActivity.rewardPrio_pg1);

                                    } else
                                    {

                                        new ADs(WallpaperShowSecondActivity.this);
                                        Utils.loadInterPriority(WallpaperShowSecondActivity.this,  new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Lock(wallpaper);

                                            }
                                        }, SplashActivity.interPrio_pg1);

                                    }
                                }
                            });
                        }
                    });

                    bothone.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            checkPermissions(new PermissionCallback() {
                                @Override
                                public void onComplete() {

                                    // Same ad choice again, ending in Both, which applies the
                                    // image to both screens.
                                    if (SplashActivity.REWARDS == 1) {

                                        new ADs(WallpaperShowSecondActivity.this);
                                        Utils.loadRewardedPriority(WallpaperShowSecondActivity.this, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                               Both(wallpaper);
                                            }
                                        }, SplashActivity.rewardPrio_pg1);

                                    } else
                                    {

                                        new ADs(WallpaperShowSecondActivity.this);
                                        Utils.loadInterPriority(WallpaperShowSecondActivity.this,  new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Both(wallpaper);
                                            }
                                        }, SplashActivity.interPrio_pg1);

                                    }

                                }
                            });

                        }
                    });

                    dialog.show();

                } catch (Exception e) {
                    // This catch covers building and showing the dialog; failures in the chosen
                    // action are caught inside Home, Lock and Both.
                    Toast.makeText(WallpaperShowSecondActivity.this, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On API 24 (N) and later, passes one bitmap to HomeWallpaperSetter and then to
     * LockWallpaperSetter. If the first call throws, the second is skipped and the catch shows the
     * failure toast. Below API 24 nothing is set and the same failure toast appears.
     */
    final void Both(ImageView imageView) {
        try {
            // The cast fails while the image has not loaded, and the catch shows the failure toast.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // Each setter gets the shared WallpaperManager and the same bitmap instance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HomeWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                LockWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                Toast.makeText(this, "Successfully set Wallpaper !", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like Both, but passes the bitmap only to HomeWallpaperSetter on API 24 and later, and shows
     * the failure toast on older releases.
     */
    final void Home(ImageView imageView) {
        try {
            // The cast fails while the image has not loaded, and the catch shows the failure toast.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HomeWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                Toast.makeText(this, "Successfully set Wallpaper !", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Like Home, but passes the bitmap to LockWallpaperSetter; releases before API 24 get the
     * failure toast with nothing set.
     */
    final void Lock(ImageView imageView) {
        try {
            // The cast fails while the image has not loaded, and the catch shows the failure toast.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LockWallpaperSetter.setWallpaper(wallpaperManager, bitmap);
                Toast.makeText(this, "Successfully set Wallpaper !", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(this, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }
}
