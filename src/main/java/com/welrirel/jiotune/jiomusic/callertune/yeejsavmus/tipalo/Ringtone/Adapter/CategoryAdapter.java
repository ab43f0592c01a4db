/*
 * Binds a list of Category to rows of item_newrintone, each row showing the category name. A tap
 * first shows the shared ADs dialog, then hands an ad listener to Utils.loadInterPriority with
 * SplashActivity.interPrio_pg1. The list screen is opened only from that listener's onAdDismissed.
 * ADs.progressDialog is static, so each tap replaces the dialog of the previous one.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.Category;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity.NewRingToneCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity.NewRingtoneListActivity;

import java.util.List;

/**
 * One row per ringtone category. Tapping a name opens the ringtone list of that category once the
 * ad gate has been passed.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Kept by reference, not copied; whoever changes it must notify the adapter.
     */
    private List<Category> categories;
    private NewRingToneCategoryActivity activity;

    public CategoryAdapter(NewRingToneCategoryActivity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.categoryName.setText(category.getCategoryName());
        // The listener is set again on each bind, so a recycled holder opens the category it now
        // shows; the Category is captured here.
        holder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating ADs shows the dialog and dismisses any earlier one; it must come before
                // the ad call so onAdDismissed has a dialog to close.
                new ADs(activity);
                Utils.loadInterPriority(activity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        // The dialog is cancelable, so the user may already have closed it.
                        if (ADs.progressDialog.isShowing()) {
                            ADs.progressDialog.dismiss();
                        }
                        // The category name goes under the extra key "categoryName".
                        activity.startActivity(new Intent(activity, NewRingtoneListActivity.class).putExtra("categoryName", category.getCategoryName()));
                    }
                }, SplashActivity.interPrio_pg1);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newrintone, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
        }
    }
}
