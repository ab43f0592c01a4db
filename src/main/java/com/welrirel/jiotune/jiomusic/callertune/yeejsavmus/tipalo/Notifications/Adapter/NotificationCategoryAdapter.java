/*
 * Turns a list of Category objects into rows inflated from item_newrintone, each showing the
 * category name. Tapping a name first constructs ADs and calls Utils.loadInterPriority. Only when
 * that call reports onAdDismissed does it start NotificationListActivity, passing the tapped name
 * under "categoryName". The adapter only reads the list it was given and never changes it.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.Category;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity.NotificationCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity.NotificationListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.util.List;

public class NotificationCategoryAdapter extends RecyclerView.Adapter<NotificationCategoryAdapter.CategoryViewHolder> {

    /**
     * Kept by reference as passed in, so if the caller changes this list it must also call a
     * notify method for the rows to update.
     */
    private List<Category> categories;
    /**
     * Serves as the context for the ad calls and also starts the next screen.
     */
    private NotificationCategoryActivity activity;

    public NotificationCategoryAdapter(NotificationCategoryActivity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // category is captured by the click listener below, so each listener keeps the Category it
        // was bound with.
        Category category = categories.get(position);

        Log.e("bm", "onBindViewHolder: ");

        holder.categoryName.setText(category.getCategoryName());

        // The listener sits on the name TextView, not on itemView, so taps elsewhere in the row do
        // nothing.
        holder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ADs(activity);
                Utils.loadInterPriority(activity, new Utils.MyAdListener() {
                    @Override
                    public void onAdDismissed() {
                        // Closes the static ADs.progressDialog if it is still showing, before the
                        // next screen opens.
                        if (ADs.progressDialog.isShowing()) {
                            ADs.progressDialog.dismiss();
                        }
                        activity.startActivity(new Intent(activity, NotificationListActivity.class).putExtra("categoryName", category.getCategoryName()));

                    }
                }, SplashActivity.interPrio_pg1);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newrintone, parent, false);
        return new CategoryViewHolder(view);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder; onBindViewHolder assumes item_newrintone contains
            // R.id.categoryName.
            categoryName = itemView.findViewById(R.id.categoryName);
        }
    }
}
