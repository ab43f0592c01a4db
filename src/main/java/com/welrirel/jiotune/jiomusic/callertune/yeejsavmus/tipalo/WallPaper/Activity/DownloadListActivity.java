/*
 * Shows the wallpapers saved on the device in a two-column grid and lets the detail screen remove
 * entries. The file list, the adapter and the empty-state label are static so DownloadShowActivity
 * can call removeItem and check the list after deleting a file. They are only usable once this
 * activity's onCreate has run. onCreate builds the views and the adapter first, then
 * loadSavedWallpapers fills the list and sets the empty state.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.DashBoardActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Adapter.WallpaperDownloadAdapter;

import java.io.File;
import java.util.ArrayList;

public class DownloadListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public static TextView emptyText;
    public static ArrayList<File> list;
    public static WallpaperDownloadAdapter adapter;
    public File[] filesList;
    public LinearLayout bannerAD;

    @Override
    public void onBackPressed() {
        // Back always starts DashBoardActivity and finishes this screen rather than returning to
        // whichever screen opened it.
        Intent i = new Intent(DownloadListActivity.this, DashBoardActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);

        bannerAD = findViewById(R.id.bannerAD);
        Utils.loadBannerPriority(this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);

        emptyText = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        adapter = new WallpaperDownloadAdapter(list, DownloadListActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Files are added after the adapter is attached but still inside onCreate, before the
        // first layout pass, so they appear without another notify call.
        loadSavedWallpapers();

        findViewById(R.id.back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    public void loadSavedWallpapers() {
        File folder;
        // From API 30 (R) the folder is Downloads/<app name>/Wallpapers; on earlier versions it is
        // <external storage>/Android/data/<package>/<app name>/Wallpapers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder =
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            getResources().getString(R.string.app_name) + File.separator + "Wallpapers");
        } else {
            folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + getPackageName() +
                    File.separator + getResources().getString(R.string.app_name)
                    + File.separator + "Wallpapers");
        }
        // mkdir creates only the last directory. If a parent is missing it returns false,
        // isDirectory is false and the list stays empty.
        folder.mkdir();
        if ((folder).isDirectory()) {
            filesList = folder.listFiles();
            for (int i = 0; i < filesList.length; i++) {
                Log.e("ssssss", "ReadSdcard: " + filesList.toString());
                // Each entry in the folder, whether file or subfolder, becomes one grid item, in
                // the order listFiles returns them.
                list.add(filesList[i].getAbsoluteFile());
            }
        }
        // When nothing was found, the empty label is shown and the banner area is hidden.
        if (list.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            bannerAD.setVisibility(View.GONE);
        }
    }

    /**
     * position must be a valid index into list, or ArrayList.remove throws
     * IndexOutOfBoundsException. notifyItemRemoved updates only that slot; for example, removing
     * index 1 from [a, b, c] leaves [a, c] and shifts c into slot 1.
     */
    public static void removeItem(int position) {
        list.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
