/*
 * Shows the notifications of one category, named by the "categoryName" intent extra, as a paged
 * list that loads more as the user scrolls, with a search box and a cutter shortcut. The loaded
 * rows live in dataList, which is handed to the adapter once and then changed only with clear and
 * addAll. currentPage, isLoading, isLastPage and totalRecords are shared by the scroll listener,
 * filter and getNotificationList to decide when another request may go out and whether a search
 * can run locally. A search either filters the rows already loaded or fetches the whole category
 * in one request and filters on arrival. The lifecycle overrides stop the adapter's static
 * MediaPlayer.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiClient;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api.ApiService;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities.CutterDataListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationModelClass;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.NotificationResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Network.NetworkUtils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Adapter.NotificationListAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NotificationListActivity extends AppCompatActivity {

    private int currentPage = 0; // Track current page for fetching data
    private int currentPageSize = 10; // Number of items per page
    private boolean isLoading = false; // Flag to track if data is being loaded
    private boolean isLastPage = false; // Flag to track if reached last page
    public RecyclerView recyclerviewListData;
    /**
     * Replaced in onCreate by the intent extra; getStringExtra returns null when the extra is
     * absent, and that value then reaches both the header text and every API call.
     */
    private String categoryName = "";
    public TextView header;
    public ImageView back;
    public ProgressBar progress;
    /**
     * Handed to the adapter in onCreate and afterwards only cleared or appended to, never
     * reassigned, so the list the adapter got remains the object these updates change.
     */
    private List<NotificationModelClass> dataList = new ArrayList<>();
    /**
     * Server-reported total, 0 until the first non-empty response. While both it and
     * dataList.size() are 0, the scroll guard sees them equal and requests no further page.
     */
    private int totalRecords = 0;

    /**
     * Same permission gate as in the category screen: the permission set is chosen by API level,
     * callback.onComplete runs only when all are granted, and a denial just shows a toast.
     */
    public void checkPermissions(PermissionCallback callback) {
        com.gun0912.tedpermission.TedPermission.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder = com.gun0912.tedpermission.TedPermission.with(this);
            builder.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NotificationListActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();

                }
            });
            builder.setPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        } else {
            builder = com.gun0912.tedpermission.TedPermission.with(this);
            builder.setPermissionListener(new com.gun0912.tedpermission.PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    callback.onComplete();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(NotificationListActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }
            });
            builder.setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS});
        }

        builder.check();
    }



    public NotificationListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notificaton_list);
        NetworkUtils.IsNetwork(this);
        Utils.loadBannerPriority(NotificationListActivity.this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);


        // The category name selects which notifications getNotificationList asks for and is shown
        // as the screen header.
        categoryName = getIntent().getStringExtra("categoryName");

        header = findViewById(R.id.header);
        progress = findViewById(R.id.progress);
        back = findViewById(R.id.back);
        recyclerviewListData = findViewById(R.id.recyclerview_listdata);
        SearchView searchView = findViewById(R.id.searchView);
        header.setText(categoryName);
        recyclerviewListData.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        // Infinite scroll: a new page is requested once the last visible row reaches the end of
        // the list. Example: 10 items with 6 visible starting at index 4 gives 6 + 4 = 10 >= 10,
        // so page 1 is requested.
        recyclerviewListData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {

                    // Paging stops once the loaded count equals the server total, e.g. 30 of 30.
                    if (dataList.size() != totalRecords) {
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0) {
                            // The page counter is advanced before the request goes out; onFailure
                            // steps it back.
                            currentPage++;
                            getNotificationList(currentPage, currentPageSize, categoryName, false, "");

                        }
                    }

                }
            }
        });
        // The first page (0) is requested asynchronously, so the two logs and the adapter
        // construction below still see an empty dataList and totalRecords of 0.
        getNotificationList(currentPage, currentPageSize, categoryName, false, "");
        Log.e("BMOPPPP", " totalRecords onResponse: " + dataList.size());
        // Retrofit on Android delivers callbacks on the main thread, so the response cannot be
        // handled before onCreate returns; the adapter therefore exists before the callback first
        // uses it. It starts with a total of 0 and is updated through setTotalRecords.
        adapter = new NotificationListAdapter(this, dataList, totalRecords, categoryName);
        recyclerviewListData.setAdapter(adapter);
        Log.e("BMOPPPP", " totalRecords onResponse: " + totalRecords);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Closing the search view restores the full loaded list and collapses the view; returning
        // false lets the SearchView carry on with its own close handling.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                adapter.removeFilter(dataList);
                searchView.onActionViewCollapsed();
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only consumes the event, because filtering already happens on every text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Queries of three or more characters filter the list; shorter ones, including
                // clearing the box, restore the full list. For example "ab" shows everything and
                // "abc" filters.
                if (newText.length() > 2) {
                    filter(newText);
                } else {
                    adapter.removeFilter(dataList);
                }
                return true;
            }
        });

        // Same cutter flow as the category screen: the permission check, then the interstitial ad,
        // and CutterDataListActivity opens only once the ad is dismissed.
        findViewById(R.id.cutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onComplete() {
                        new ADs(NotificationListActivity.this);
                        Utils.loadInterPriority(NotificationListActivity.this, new Utils.MyAdListener() {
                            @Override
                            public void onAdDismissed() {
                                if (ADs.progressDialog.isShowing()) {
                                    ADs.progressDialog.dismiss();
                                }
                                startActivity(new Intent(NotificationListActivity.this, CutterDataListActivity.class));
                            }
                        }, SplashActivity.interPrio_pg1);
                    }
                });
            }
        });
    }

    /**
     * Case-insensitive substring match on getFileName. It filters locally only when every record
     * is loaded. Example: with 30 of 30 loaded, "rock" is matched in memory; with 20 of 30 loaded,
     * a search fetch is made instead. Before the first response both counts are 0, so the local
     * branch runs on an empty list and shows "No Data Found..".
     */
    private void filter(String text) {

        List<NotificationModelClass> filteredList = new ArrayList<>();
        Log.e("dfdfd", "dataList.size() " + dataList.size());
        Log.e("dfdfd", "totalRecords " + totalRecords);

        if (dataList.size() == totalRecords) {
            for (NotificationModelClass item : dataList) {
                if (item.getFileName().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(item);
                }
            }
            if (filteredList.isEmpty()) {
                Toast.makeText(getApplicationContext(), "No Data Found..", Toast.LENGTH_SHORT).show();
            }

            adapter.filterList(filteredList);
        } else {
            // Not everything is loaded yet: fetch all records and filter them on arrival
            getNotificationList(0, currentPageSize + 5000, categoryName, true, text);

        }

    }

    /**
     * Shared by first load, scrolling and search. Once isLastPage is set, every call returns at
     * once, search fetches included. isLoading stays true until a callback clears it, which keeps
     * the scroll listener from stacking requests.
     */
    public void getNotificationList(int page, int pageSize, String categoryName, boolean isFromSearch, String searchedText) {

        Log.e("BMOPPPP", "isFromSearch: " + isFromSearch);
        if (isLastPage) {
            return; // No more pages to fetch, exit the function
        }
        isLoading = true; // Set loading flag to true
        // A fresh ApiService is built from ApiClient for each request.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        retrofit2.Call<NotificationResponse> responseCall = apiService.getNotifications(Const.appId, page, pageSize, categoryName);
        responseCall.enqueue(new retrofit2.Callback<NotificationResponse>() {
            @Override
            public void onResponse(retrofit2.Call<NotificationResponse> call, Response<NotificationResponse> response) {

                if (response.isSuccessful()) {
                    NotificationResponse notificationResponse = response.body();
                    Log.e("BMOPPPP", "onResponse: " + notificationResponse);
                    // Rows are only used when the success flag is true and both the response and
                    // its data object are non-null; otherwise control falls through to the loading
                    // reset below.
                    if (notificationResponse.getIsSuccess() && notificationResponse.getResponse() != null
                            && notificationResponse.getResponse().getData() != null) {
                        // An empty notifications list marks the end of the data (see the else
                        // branch).
                        if (!notificationResponse.getResponse().getData().getNotifications().isEmpty()) {
                            List<NotificationModelClass> notifications = notificationResponse.getResponse().getData().getNotifications();

                            // A search fetch replaces dataList wholesale, while an ordinary page
                            // is appended only when dataList holds exactly page * pageSize rows.
                            // For example, page 2 of 10 is appended only at 20 rows.
                            if (isFromSearch) {
                                dataList.clear();
                                // After this, currentPage is recomputed from the row count, e.g.
                                // 23 rows gives (23 - 1) / 10 = 2, so the next scroll requests
                                // page 3.
                                dataList.addAll(notifications);
                                // Paging goes on after the last page of 10 these rows cover.
                                currentPage = (dataList.size() - 1) / currentPageSize;

                                List<NotificationModelClass> filteredList = new ArrayList<>();
                                for (NotificationModelClass item : dataList) {
                                    if (item.getFileName().toLowerCase().contains(searchedText.toLowerCase())) {
                                        filteredList.add(item);
                                    }
                                }
                                if (filteredList.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "No Data Found..", Toast.LENGTH_SHORT).show();
                                }

                                // The adapter is given only the matching subset; dataList itself
                                // keeps every row fetched.
                                adapter.filterList(filteredList);
                            } else if (dataList.size() == page * pageSize) {
                                // A page is appended only where it continues the list, not onto a
                                // whole category that a search response has already put there.
                                dataList.addAll(notifications);

                            }


                            // Refreshed on each non-empty response. It feeds both the scroll guard
                            // and filter's choice between local filtering and a search fetch.
                            totalRecords = notificationResponse.getResponse().getTotalRecords();

                            Log.e("BMOPPPP", "totalRecords afterw: " + totalRecords);
                            adapter.setTotalRecords(notificationResponse.getResponse().getTotalRecords());
                            // Passes this activity's currentPage, not the requested page, so a
                            // search fetch reports the last page of 10 that its rows cover.
                            adapter.setCurrentPage(NotificationListActivity.this.currentPage);
                            // A full refresh, since the rows may have been appended or replaced.
                            adapter.notifyDataSetChanged();
                            isLoading = false;
                            methodLoader();
                            Log.e("BMOPPPP", "ringtones: " + dataList);
                        } else {
                            Log.e("BMOPPPP", "empty: " + dataList);
                            // Once set, it is never cleared in this activity, so no later page or
                            // search request is sent.
                            isLastPage = true;
                        }
                    }
                }
                // Reached after every response, including non-2xx statuses and a false success
                // flag, so the loading flag and the progress bar are reset on all of these paths.
                isLoading = false;
                methodLoader();
            }

            @Override
            public void onFailure(retrofit2.Call<NotificationResponse> call, Throwable t) {
                // The scroll listener counted a page before asking for it; stepping back lets the
                // next scroll ask for it again. The first page and search fetches ask for page 0.
                if (page > 0) {
                    currentPage--;
                }
                isLoading = false;
                methodLoader();
            }
        });
    }

    /**
     * The progress bar's visibility follows isLoading: visible while a request is marked in
     * flight, gone otherwise.
     */
    public void methodLoader() {
        if (!isLoading) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the shared NotificationListAdapter.mediaPlayer when leaving. onPause, onResume, onRestart
     * and onDestroy do the same (onDestroy also releases it), so playback started from the list is
     * stopped at each of these transitions.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (NotificationListAdapter.mediaPlayer != null) {
            NotificationListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (NotificationListAdapter.mediaPlayer != null) {
            NotificationListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NotificationListAdapter.mediaPlayer != null) {
            NotificationListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (NotificationListAdapter.mediaPlayer != null) {
            NotificationListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (NotificationListAdapter.mediaPlayer != null) {
            // The player is released and the static field set to null, so the null checks in the
            // other lifecycle methods skip it instead of calling stop() on a released MediaPlayer.
            NotificationListAdapter.mediaPlayer.stop();
            NotificationListAdapter.mediaPlayer.release();
            NotificationListAdapter.mediaPlayer = null;
        }
    }


}
