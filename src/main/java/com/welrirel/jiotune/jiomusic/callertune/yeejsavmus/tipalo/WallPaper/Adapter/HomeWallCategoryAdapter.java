/*
 * Binds a list of ModelCategory entries to the dashboard's wallpaper category rows.
 * onCreateViewHolder inflates item_home_wallpapercategory, the holder caches the name, image and
 * clickable layout, and onBindViewHolder fills them and wires the click. Images load through Glide
 * as bitmaps tied to the DashBoardActivity. A tap runs Utils.loadInterPriority, and only when its
 * listener's onAdDismissed runs does the code close the shared ADs.progressDialog and open
 * WallpaperListActivity with that row's category name. The caller's list is kept by reference, so
 * later changes to it appear only after the caller notifies the adapter.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.DashBoardActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelCategory;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HomeWallCategoryAdapter extends RecyclerView.Adapter<HomeWallCategoryAdapter.CategoryViewHolder> {

    /**
     * Stored by reference and never copied; its size drives getItemCount and each index maps to
     * one row.
     */
    private List<ModelCategory> modelResponses;
    /**
     * Serves as the Glide lifecycle owner, the context for the ad call and the source of the
     * activity launch.
     */
    private DashBoardActivity dashBoardActivity;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public ImageView categoryImage;
        public LinearLayout onItemClick;

        public CategoryViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, so rebinding a recycled row does not repeat
            // findViewById.
            categoryName = view.findViewById(R.id.categoryName);
            categoryImage = view.findViewById(R.id.categoryImage);
            onItemClick = view.findViewById(R.id.onItemClick);

        }
    }

    public HomeWallCategoryAdapter(DashBoardActivity dashBoardActivity, List<ModelCategory> dataList) {
        this.dashBoardActivity = dashBoardActivity;
        this.modelResponses = dataList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_wallpapercategory, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Declared final so the click and dismissal callbacks can still read this row's category
        // after binding returns.
        final ModelCategory response = modelResponses.get(position);
        // Logs every bind at error level under the tag bm, so it fires again each time a row
        // scrolls back into view.
        Log.e("bm", "onBindViewHolder: " + response);
        holder.categoryName.setText(response.getCategoryName());
        // image options: placeholder, disk cache strategy and high priority
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);
        options=options.dontAnimate();
        options=options.dontTransform();

        // Glide.with ties the request to the activity's lifecycle, and load, apply and into then
        // start it against this row's image view, replacing any earlier request on a recycled
        // view.
        com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(dashBoardActivity).asBitmap();
        requestBuilder = requestBuilder.load(response.getImagePath());
        requestBuilder.apply(options).into(holder.categoryImage);
        holder.onItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ADs is built with the activity on every tap before the ad request; the
                // dismissal code below reads the static ADs.progressDialog.
                new ADs(dashBoardActivity);
                Utils.loadInterPriority(dashBoardActivity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        if (ADs.progressDialog.isShowing()){
                            ADs.progressDialog.dismiss();
                        }
                        // The extra key categoryName is what the receiving WallpaperListActivity
                        // reads, so both sides must use the same key.
                        dashBoardActivity.startActivity(new Intent(dashBoardActivity, WallpaperListActivity.class).putExtra("categoryName", response.getCategoryName()));
                    }
                }, SplashActivity.interPrio_pg1);

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return modelResponses.size();
    }
}
