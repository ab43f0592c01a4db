/*
 * Binds loaded ModelList wallpapers as rounded-corner thumbnails and hands the whole loaded list
 * to WallpaperShowActivity when one is tapped. The owning activity reports paging state through
 * setCurrentPage and setTotalRecords; binding never reads these fields, it only forwards them. A
 * tap runs Utils.loadInterPriority, and once the listener's onAdDismissed runs, it dismisses
 * ADs.progressDialog and starts the viewer with the tapped position, its path, the full list, the
 * record count, the category name and the current page. The extras are read from the fields at
 * dismissal time, so the setters take effect even for rows already bound.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelList;

import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.WallpaperViewHolder> {

    private List<ModelList> dataList;
    /**
     * totalRecords defaults to 0 and currentPage starts at 0 until the activity calls the setters.
     */
    private int totalRecords, currentPage = 0;
    private WallpaperListActivity wallpaperListActivity;
    /**
     * Passed in once and forwarded unchanged, so the viewer knows which category this list came
     * from.
     */
    private String categoryName;

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView wallIMG;

        public WallpaperViewHolder(View view) {
            super(view);
            wallIMG = view.findViewById(R.id.wallIMG);
        }
    }

    /**
     * The list is kept by reference; pages the activity appends to it show up once the adapter is
     * notified.
     */
    public WallpaperListAdapter(WallpaperListActivity wallpaperListActivity, List<ModelList> dataList, String categoryName) {
        this.wallpaperListActivity = wallpaperListActivity;
        this.categoryName = categoryName;
        this.dataList = dataList;
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_wallpaper, parent, false);

        return new WallpaperViewHolder(itemView);
    }

    /**
     * Only stored here; the value reaches WallpaperShowActivity as the currentPage extra.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Only stored here; the value reaches WallpaperShowActivity as the totalRecords extra.
     */
    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        // Final so the click callbacks keep this row's wallpaper even after the holder is rebound.
        final ModelList wallpaper = dataList.get(position);

        // image options: placeholder, disk cache strategy and high priority
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);
        options=options.dontAnimate();
        options=options.dontTransform();

        com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(wallpaperListActivity).asBitmap();
        // The builder has a raw type, so transform returns the base options type, which is why the
        // next line casts back to RequestBuilder before into; that call applies center crop and
        // then rounded corners with a pixel radius taken from R.dimen.value_3.
        requestBuilder = requestBuilder.load(wallpaper.getPath());

        // combined transformation with rounded corners of R.dimen.value_3
        ((com.bumptech.glide.RequestBuilder) requestBuilder.apply(options).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(holder.wallIMG.getResources().getDimensionPixelSize(R.dimen.value_3))))).into(holder.wallIMG);
        holder.wallIMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructed on every tap, before the priority ad request.
                new ADs(wallpaperListActivity);
                Utils.loadInterPriority(wallpaperListActivity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        if (ADs.progressDialog.isShowing()){
                            ADs.progressDialog.dismiss();
                        }
                        // position is the bound index. The list goes as a Serializable, and that
                        // cast only succeeds if the runtime list implements it, as an ArrayList
                        // does. This way the viewer gets every loaded item, not just the tapped
                        // one.
                        wallpaperListActivity.startActivity(new Intent(wallpaperListActivity, WallpaperShowActivity.class).
                                putExtra("position", position)
                                .putExtra("imagepath", wallpaper.getPath())
                                .putExtra("wallpaperList", (Serializable) dataList)
                                .putExtra("totalRecords", totalRecords)
                                .putExtra("categoryName", categoryName)
                                .putExtra("currentPage", currentPage));
                    }
                },  SplashActivity.interPrio_pg1);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every loaded item across pages, since all pages share the one list.
        return dataList.size();
    }
}
