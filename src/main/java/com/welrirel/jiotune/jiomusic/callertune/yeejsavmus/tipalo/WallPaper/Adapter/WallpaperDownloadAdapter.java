/*
 * Shows wallpaper files already on the device as thumbnails and opens one in DownloadShowActivity
 * when tapped. Each row's File is turned into a path string and loaded by Glide as a Drawable with
 * default options, so no placeholder, cache or priority settings apply here. A tap constructs ADs,
 * calls Utils.loadInterPriority, and when the listener's onAdDismissed runs, it closes
 * ADs.progressDialog and starts the viewer with that file's path and its bound position.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.DownloadShowActivity;

import java.io.File;
import java.util.ArrayList;

public class WallpaperDownloadAdapter extends RecyclerView.Adapter<WallpaperDownloadAdapter.ViewHolder> {

    /**
     * An Activity rather than a plain Context, because startActivity is called on it directly and
     * Glide ties loads to it.
     */
    private Activity context;
    /**
     * Order matters: the index a file sits at is the same number sent as position to
     * DownloadShowActivity.
     */
    private ArrayList<File> list;


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;


        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    public WallpaperDownloadAdapter(ArrayList<File> list, Activity activity) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the stored activity instead of the parent's context; both resolve the
        // same layout.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_wallpaper_download, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // load the downloaded file's path as a drawable into the item
        RequestManager requestManager = Glide.with(context);
        // getPath gives the path string the File was built from, which Glide loads as a local
        // file.
        String path = list.get(position).getPath();
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        requestBuilder = requestBuilder.load(path);
        requestBuilder.into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADs is rebuilt with the activity on each tap, ahead of the priority ad call.
                new ADs(context);
                Utils.loadInterPriority(context, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        if (ADs.progressDialog.isShowing()){
                            ADs.progressDialog.dismiss();
                        }

                        // The path is fetched again at dismissal time instead of reusing path from
                        // binding, so it reflects the list at that moment.
                        String parseData = list.get(position).getPath().toString();
                        // The extras parseData and position must match the keys
                        // DownloadShowActivity reads.
                        context.startActivity(new Intent(context, DownloadShowActivity.class)
                                .putExtra("parseData", parseData)
                                .putExtra("position", position));
                    }
                },  SplashActivity.interPrio_pg1);

            }
        });
    }
}
