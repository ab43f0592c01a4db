/*
 * Binds a list of wallpaper paths to RecyclerView cards and handles each card's four actions:
 * open, share, download and set as wallpaper. onBindViewHolder loads each image with Glide into
 * the card's ImageView and wires the click listeners. Share, download and set all use the Bitmap
 * already shown in that ImageView rather than loading the path again. Those three first pass
 * through checkPermissions, whose callback runs only after the grant; open, download and set then
 * do their work inside an ad listener's onAdDismissed. Set opens a dialog offering home, lock or
 * both, which ends in Home, Lock or Both through WallpaperManager.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.HomeWallpaperSetter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.LockWallpaperSetter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperShowSecondActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelList;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

public class WallpaperShowAdapter extends RecyclerView.Adapter<WallpaperShowAdapter.ViewHolder> {
    /**
     * The hosting activity, shared by every action: Glide loads, toasts, activity starts, the
     * permission request and WallpaperManager all use it.
     */
    public Activity context;
    /**
     * Kept as the caller's own list, so wallpaperList must be non-null and each item's getPath()
     * is read again at bind and click time.
     */
    public List<ModelList> wallpaperList;
    public LayoutInflater mLayoutInflater;

    /**
     * Writes the bitmap into the app's internal files directory and returns that file for
     * shareImageFromImageView to expose through FileProvider. The name is "Wallpaper", then eleven
     * characters of day, month, year and second joined by underscores, then ".jpg".
     */
    private File saveBitmapToFile(Bitmap bitmap) throws IOException {
        File filesDir = context.getFilesDir();
        String fileName = "Wallpaper" + new SimpleDateFormat("dd_MM_yy_ss").format(new Date()) + ".jpg";
        File file = new File(filesDir, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // The bytes are JPEG at quality 100, as the name's extension says. On an IOException
            // the trace is printed and the exception goes to the caller, so an empty or partial
            // file is not shared.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return file;
    }

    /**
     * Shares the picture already on screen: it takes the view's Bitmap, writes it to a file, wraps
     * that file in a content Uri and opens the system chooser. Any failure along the way,
     * including a view with no bitmap yet, ends in the catch below.
     */
    private void shareImageFromImageView(ImageView imageView) {
        try {
            // Glide was asked for a Bitmap, so a loaded view holds a BitmapDrawable. If the
            // drawable is null, getBitmap throws a NullPointerException; if it is some other type,
            // the cast throws. Both go to the catch.
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            File imageFile = saveBitmapToFile(bitmap);

            // The authority must match a FileProvider declared for this app. Otherwise
            // getUriForFile throws IllegalArgumentException, which is caught below.
            Uri imageUri = FileProvider.getUriForFile(context, "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo", imageFile);

            // ACTION_SEND with an image type carries the content Uri in EXTRA_STREAM and a
            // promotional message in EXTRA_TEXT. createChooser makes the user pick a target app.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nInstall the application to customize your ringtones, set callertune, set notifications, wallpaper, set audio cutter, & Etc.\n" +
                    "\n" +
                    "https://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo" +
                    "\n" +
                    "\n");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            context.startActivity(Intent.createChooser(shareIntent, "Share image using"));

        } catch (Exception e) {
            // The exception message is appended to the toast, so for a null drawable the user sees
            // the wait text followed by the NullPointerException's message.
            Toast.makeText(context, "Please wait for the wallpaper to load !" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Runs permissionCallback.onComplete() only when every listed permission is granted. On denial
     * the user sees a toast and the callback never runs, so no share, download or set step happens.
     */
    public void checkPermissions(PermissionCallback permissionCallback) {
        // Both branches install the same listener and differ only in the permission list, which
        // depends on the API level.
        TedPermission.Builder permissionBuilder;
        // On API 33 and up, media access is requested as READ_MEDIA_IMAGES; older levels use the
        // two external-storage permissions. MODIFY_AUDIO_SETTINGS is requested on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionBuilder = TedPermission.with(context);
            permissionBuilder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(context, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onPermissionGranted() {
                    permissionCallback.onComplete();
                }
            });
            permissionBuilder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        } else {
            permissionBuilder = TedPermission.with(context);
            permissionBuilder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(context, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    permissionCallback.onComplete();
                }
            });
            permissionBuilder.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});

        }
        // check() only starts the request, and the result arrives later through the listener.
        // Callers therefore put all of their work inside onComplete instead of after this call.
        permissionBuilder.check();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Placeholder progress_animation2 is shown until the bitmap arrives. DiskCacheStrategy.ALL
        // keeps both the source and the transformed image on disk, and dontAnimate skips any fade.
        // dontTransform clears the transformations in these options, leaving the transform call
        // below as the only one applied.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation2).diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).dontAnimate().dontTransform();
        // asBitmap makes Glide deliver a Bitmap, which the ImageView shows as a BitmapDrawable.
        // The share, download and set paths depend on that when they cast getDrawable().
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                .asBitmap();

        // set the image path as the model to load
        requestBuilder = requestBuilder.load(wallpaperList.get(position).getPath());

        // The crop runs first so the corners are rounded on the final frame; the other order would
        // round the full image and then cut those corners off. The radius is the dimension in
        // whole pixels, for example 4dp on a 2.0-density screen gives 8.
        requestBuilder
                .apply(options)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(holder.wallpaper.getResources().getDimensionPixelSize(R.dimen.value_3))))
                .into(holder.wallpaper);


        // Opening the full view needs no permission. An ADs instance is built and an interstitial
        // is requested, and the next activity starts only inside onAdDismissed.
        holder.wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ADs(context);
                Utils.loadInterPriority(context, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        Intent intent = new Intent(context, WallpaperShowSecondActivity.class);
                        // The receiving activity reads the path under the "IMAGE_PATH" key. The
                        // path is read from wallpaperList at the bound position when the ad is
                        // dismissed.
                        intent.putExtra("IMAGE_PATH", wallpaperList.get(position).getPath());
                        context.startActivity(intent);
                    }
                }, SplashActivity.interPrio_pg1);
            }
        });


        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs no ad: once permission is granted, the current bitmap of this
                // card's ImageView is shared right away.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        try {
                            shareImageFromImageView(holder.wallpaper);
                        } catch (Exception e) {
                            Toast.makeText(context, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });


        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download order is permission grant, then interstitial ad, then the JPEG write in
                // onAdDismissed. A denial stops the chain before the ad is requested.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        new ADs(context);
                        Utils.loadInterPriority(context, new Utils.MyAdListener() {
                            @Override
                            public void onAdDismissed() {
                                // ADs.progressDialog is static and shared through the ADs class;
                                // it is closed here if it is still showing, before the file work
                                // and its toast.
                                if (ADs.progressDialog.isShowing()) {
                                    ADs.progressDialog.dismiss();
                                }
                                try {
                                    // Failure to get a bitmap here goes to the outer catch and its
                                    // "wait for the wallpaper to load" toast. Failures while
                                    // writing go to the inner catch instead.
                                    BitmapDrawable drawable = (BitmapDrawable) holder.wallpaper.getDrawable();
                                    Bitmap bitmap = drawable.getBitmap();


                                    File dir;
                                    // On API 30 and up the file goes under the public Downloads
                                    // folder in an app-name/Wallpapers subfolder. Older levels use
                                    // Android/data/<package>/<app name>/Wallpapers on external
                                    // storage.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getResources().getString(R.string.app_name) + File.separator + "Wallpapers");
                                    } else {
                                        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + File.separator + context.getResources().getString(R.string.app_name) + File.separator + "Wallpapers");
                                    }

                                    // mkdirs creates any missing parents as well. Its result is
                                    // not checked, so a directory that cannot be created shows up
                                    // as a FileNotFoundException from the stream below.
                                    if (!dir.exists()) {
                                        dir.mkdirs();

                                    }
                                    // The name has seventeen characters of day, month, year, hour,
                                    // minute and second joined by underscores, so two downloads in
                                    // the same second produce the same name.
                                    String fileName = "Wallpaper" + new SimpleDateFormat("dd_MM_yy_HH_mm_ss").format(new Date()) + ".jpg";

                                    File file = new File(dir, fileName);
                                    // A file left by an earlier download with the same name is
                                    // removed before this one is written.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    try {
                                        // Same JPEG at quality 100 as the share path, written
                                        // straight to the public file. The success toast is only
                                        // reached when compress and close did not throw.
                                        FileOutputStream fos = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.close();

                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(file));
                                        context.sendBroadcast(intent);

                                        Toast.makeText(context, "Download the wallpaper successfully !", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {

                                    // Reached when the card's view had no usable bitmap, for
                                    // example before the Glide load finished.
                                    Toast.makeText(context, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, SplashActivity.interPrio_pg1);


                    }
                });


            }
        });


        holder.setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The dialog is built anew on every tap. Each of its three options captures
                    // this holder and this dialog in its listener.
                    Dialog dialogToSetWallpaper = new Dialog(context);
                    dialogToSetWallpaper.setCancelable(true);
                    dialogToSetWallpaper.setContentView(R.layout.dialog_setwallpaper);
                    // Replaces the window background with R.color.transppp so only the dialog
                    // layout's own shapes show.
                    dialogToSetWallpaper.getWindow().setBackgroundDrawableResource(R.color.transppp);

                    final TextView Home_one = dialogToSetWallpaper.findViewById(R.id.home_one);
                    final TextView Lock_one = dialogToSetWallpaper.findViewById(R.id.lock_one);
                    final TextView Both_one = dialogToSetWallpaper.findViewById(R.id.both_one);


                    // Each option follows the same chain: close the dialog, ask for permissions,
                    // show an ad, and after the ad is dismissed call Home, Lock or Both with this
                    // card's ImageView.
                    Home_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the permission request, so it is
                            // already gone whether or not permission is granted.
                            dialogToSetWallpaper.dismiss();

                            checkPermissions(new PermissionCallback() {
                                @Override
                                public void onComplete() {

                                    // SplashActivity.REWARDS equal to 1 selects a rewarded ad with
                                    // rewardPrio_pg1. Any other value falls back to an
                                    // interstitial with interPrio_pg1. Both branches end in the
                                    // same Home call.
                                    if (SplashActivity.REWARDS == 1) {
                                        new ADs(context);
                                        Utils.loadRewardedPriority((AppCompatActivity) context, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                // The bitmap is read from holder.wallpaper only now,
                                                // after the ad, not when the option was tapped.
                                                Home(holder.wallpaper);
                                            }
                                        }, SplashActivity.rewardPrio_pg1);
                                    } else {
                                        new ADs(context);
                                        Utils.loadInterPriority(context, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Home(holder.wallpaper);
                                            }
                                        }, SplashActivity.interPrio_pg1);
                                    }
                                }
                            });
                        }
                    });

                    // Same chain as the home option, ending in Lock.
                    Lock_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogToSetWallpaper.dismiss();


                            checkPermissions(new PermissionCallback() {
                                @Override
                                public void onComplete() {
                                    if (SplashActivity.REWARDS == 1) {
                                        new ADs(context);
                                        Utils.loadRewardedPriority((AppCompatActivity) context, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Lock(holder.wallpaper);
                                            }
                                        }, SplashActivity.rewardPrio_pg1);
                                    } else {
                                        new ADs(context);
                                        Utils.loadInterPriority(context, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Lock(holder.wallpaper);
                                            }
                                        }, SplashActivity.interPrio_pg1);
                                    }
                                }
                            });


                        }
                    });

                    // Same chain again, ending in Both, which sets the home screen and then the
                    // lock screen.
                    Both_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogToSetWallpaper.dismiss();

                            checkPermissions(new PermissionCallback() {
                                @Override
                                public void onComplete() {
                                    if (SplashActivity.REWARDS == 1) {
                                        new ADs(context);
                                        Utils.loadRewardedPriority((AppCompatActivity) context, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Both(holder.wallpaper);
                                            }
                                        }, SplashActivity.rewardPrio_pg1);
                                    } else {
                                        new ADs(context);
                                        Utils.loadInterPriority(context, new Utils.MyAdListener() {
                                            @Override
                                            public void onAdDismissed() {
                                                if (ADs.progressDialog.isShowing()) {
                                                    ADs.progressDialog.dismiss();
                                                }
                                                Both(holder.wallpaper);
                                            }
                                        }, SplashActivity.interPrio_pg1);
                                    }
                                }
                            });


                        }
                    });

                    // Any exception while building the dialog, such as a missing view id in the
                    // layout, is caught below, and the dialog is never shown.
                    dialogToSetWallpaper.show();
                } catch (Exception e) {
                    Toast.makeText(context, "Please wait for the wallpaper to load !", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


    /**
     * Takes WallpaperShowActivity specifically and stores it as a plain Activity in context.
     */
    public WallpaperShowAdapter(WallpaperShowActivity context, List<ModelList> wallpaperList) {
        this.context = context;
        this.wallpaperList = wallpaperList;
        // The inflater comes from the activity's system service. onCreateViewHolder inflates
        // through the parent's context instead.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        // One card per list entry; an empty list shows no cards.
        return wallpaperList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the card the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_wallapper_show, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the image and the three action cards once per inflated view, so that binding only
     * sets content and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView share, setWallpaper, download;
        public ImageView wallpaper;

        public ViewHolder(View itemView) {
            super(itemView);
            wallpaper = itemView.findViewById(R.id.wallpaper);
            share = itemView.findViewById(R.id.share);
            setWallpaper = itemView.findViewById(R.id.setWallpaper);
            download = itemView.findViewById(R.id.download);

        }
    }


    /**
     * Sets the shown bitmap on the home screen and then on the lock screen through the two setter
     * classes. If the lock step throws after the home step succeeded, the home screen keeps the
     * new image while the user sees the problem toast.
     */
    final void Both(final ImageView imageView) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            Toast toast;
            // The setters are called only on API 24 and up. On older levels nothing is set and the
            // problem toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HomeWallpaperSetter.set(wallpaperManager, bitmap);
                LockWallpaperSetter.set(wallpaperManager, bitmap);
                toast = Toast.makeText(context, "Successfully set Wallpaper !", Toast.LENGTH_SHORT);
            } else
                toast = Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT);

            toast.show();

        } catch (Exception e) {
            Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets only the lock screen from the card's current bitmap, with the same API 24 gate and the
     * same toast rules as Both.
     */
    final void Lock(final ImageView imageView) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            Toast toast;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LockWallpaperSetter.set(wallpaperManager, bitmap);
                toast = Toast.makeText(context, "Successfully set Wallpaper !", Toast.LENGTH_SHORT);
            } else
                toast = Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT);

            toast.show();

        } catch (Exception e) {
            Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets only the home screen from the card's current bitmap. A missing or non-bitmap drawable
     * throws inside the try and shows the problem toast.
     */
    final void Home(final ImageView imageView) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            Toast toast;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HomeWallpaperSetter.set(wallpaperManager, bitmap);
                toast = Toast.makeText(context, "Successfully set Wallpaper !", Toast.LENGTH_SHORT);
            } else
                toast = Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT);

            toast.show();

        } catch (Exception e) {
            Toast.makeText(context, "There's a problem, please try again !", Toast.LENGTH_SHORT).show();
        }
    }
}
