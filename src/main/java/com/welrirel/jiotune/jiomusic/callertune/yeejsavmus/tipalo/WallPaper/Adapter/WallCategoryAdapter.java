/*
 * Drives the full category screen's grid: each ModelCategory becomes a CardView row from
 * item_wallpapercategory, showing the category name and a Glide-loaded bitmap. The holder finds
 * its three views once, and onBindViewHolder reuses them for whichever category sits at the bound
 * index. A tap first calls Utils.loadInterPriority with WallpaperCategoryActivity as context and
 * SplashActivity.interPrio_pg1. After the listener's onAdDismissed runs, the code hides
 * ADs.progressDialog if it is showing and starts WallpaperListActivity for that category. The list
 * passed to the constructor is the one read on every bind, without a copy.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Model.ModelCategory;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WallCategoryAdapter extends RecyclerView.Adapter<WallCategoryAdapter.CategoryViewHolder> {

    /**
     * The same list instance the activity passed in; index i here is row i on screen.
     */
    private List<ModelCategory> modelResponses;
    /**
     * Needed as a Context for Glide, for the ad helpers and for startActivity, so it must outlive
     * the adapter's use.
     */
    private WallpaperCategoryActivity wallpaperCategoryActivity;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public ImageView categoryImage;
        /**
         * The whole card is the tap target, not just the image or the text.
         */
        public CardView onItemClick;

        public CategoryViewHolder(View view) {
            super(view);
            categoryName = view.findViewById(R.id.categoryName);
            categoryImage = view.findViewById(R.id.categoryImage);
            // The ids must exist in item_wallpapercategory, or these fields stay null and binding
            // fails on first use.
            onItemClick = view.findViewById(R.id.onItemClick);
        }
    }

    public WallCategoryAdapter(WallpaperCategoryActivity wallpaperCategoryActivity, List<ModelCategory> dataList) {
        this.wallpaperCategoryActivity = wallpaperCategoryActivity;
        this.modelResponses = dataList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallpapercategory, parent, false);

        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Kept final so the anonymous listeners capture this exact category and not a later
        // rebind's value.
        final ModelCategory response = modelResponses.get(position);
        Log.e("bm", "onBindViewHolder: "+response);
        // Name and image are reset on each bind, which keeps a recycled card from showing the
        // previous category.
        holder.categoryName.setText(response.getCategoryName());
        // image options: placeholder, disk cache strategy and high priority
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);
        options=options.dontAnimate();
        options=options.dontTransform();

        // The request is scoped to the category activity, so Glide stops it when that activity is
        // destroyed.
        com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(wallpaperCategoryActivity).asBitmap();
        requestBuilder = requestBuilder.load(response.getImagePath());
        requestBuilder.apply(options).into(holder.categoryImage);
        holder.onItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Construction happens before loadInterPriority, so the static progressDialog read
                // in the callback comes from the ADs setup path.
                new ADs(wallpaperCategoryActivity);
                Utils.loadInterPriority(wallpaperCategoryActivity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        // The isShowing check avoids dismissing a dialog that is not on screen
                        // before the next activity starts.
                        if (ADs.progressDialog.isShowing()){
                            ADs.progressDialog.dismiss();
                        }
                        // Navigation happens only inside the dismissal callback, so if the
                        // listener never fires, no list screen opens.
                        wallpaperCategoryActivity.startActivity(new Intent(wallpaperCategoryActivity, WallpaperListActivity.class).putExtra("categoryName", response.getCategoryName()));
                    }
                }, SplashActivity.interPrio_pg1);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count always equals the list size; an empty list gives an empty grid.
        return modelResponses.size();
    }
}
