/*
 * Lists the wallpaper categories handed over by the launching screen in a two-column staggered
 * grid below a banner ad. The category list arrives as a serializable extra and goes straight to
 * WallCategoryAdapter. It is null when the intent carries no modelResponses extra.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Network.NetworkUtils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter.WallCategoryAdapter;

import java.util.List;

public class WallpaperCategoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_category);


        NetworkUtils.IsNetwork(WallpaperCategoryActivity.this);

        //============================Adview========================================================
        Utils.loadBannerPriority(this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);

        // Raw List cast, so the element type is whatever the sender serialized and nothing is
        // checked here.
        List modelResponses = (List) getIntent().getSerializableExtra("modelResponses");

        RecyclerView recyclerView = findViewById(R.id.wallRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This second call replaces the linear manager set just before, so the list shows as a
        // staggered grid with two vertical columns.
        recyclerView.setLayoutManager(manager);
        WallCategoryAdapter wallCategoryAdapter = new WallCategoryAdapter(WallpaperCategoryActivity.this, modelResponses);
        recyclerView.setAdapter(wallCategoryAdapter);


        findViewById(R.id.back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back control only finishes this activity, returning to whichever
                        // screen started it.
                        finish();
                    }
                });

    }
}
