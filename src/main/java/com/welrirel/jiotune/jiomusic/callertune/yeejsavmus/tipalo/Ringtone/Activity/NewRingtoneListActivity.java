/*
 * Lists the ringtones of one category, named by the "categoryName" intent extra, ten at a time,
 * and loads the next page from the API whenever the list is scrolled to its end. The scroll
 * listener, the search listeners and getRingtoneList's callback share dataList, totalRecords,
 * currentPage, isLoading and isLastPage, and these decide whether to fetch a page, append it or
 * search. A query of three or more characters is filtered locally once every record is held;
 * otherwise the whole category is fetched and then filtered. The adapter's static MediaPlayer is
 * stopped on lifecycle changes and released on destroy.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneModelClass;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Model.RingtoneResponse;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.PermissionCallback;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Adapter.RingtoneListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

public class NewRingtoneListActivity extends AppCompatActivity {
    public RecyclerView recyclerviewListData;
    public TextView header;
    public ProgressBar progress;
    public RingtoneListAdapter adapter;
    public ImageView back;
    /**
     * Zero-based page index sent to the API. The scroll listener increments it before each page
     * request, and a failed scroll request steps it back.
     */
    private int currentPage = 0;
    /**
     * Items per page. It is also used to check whether a page response continues dataList, which
     * it does when page * pageSize items are already held.
     */
    private int currentPageSize = 10;
    /**
     * True from the moment a request is sent until its response or failure is handled. While it is
     * set, the scroll listener starts no second request and filter fetches remotely.
     */
    private boolean isLoading = false;
    /**
     * Set once any response carries an empty ringtone list. From then on getRingtoneList returns
     * at once for every caller, search included.
     */
    private boolean isLastPage = false;
    private String categoryName = "";
    /**
     * Every record fetched so far, in server order. The adapter is given this list at creation,
     * and removeFilter uses it to restore the unfiltered view.
     */
    private List<RingtoneModelClass> dataList = new ArrayList<>();
    /**
     * Record count the server reported in the last non-empty response. When dataList.size() equals
     * it, the category is fully loaded.
     */
    private int totalRecords = 0;

    private void filter(String text) {
        Log.e("dfdfd", "dataList.size() " + dataList.size());
        Log.e("dfdfd", "totalRecords " + totalRecords);
        // Filtering is local only when every record of the category is already in dataList and no
        // request is pending (before the first page both counts are 0). The match is
        // case-insensitive substring.
        if (!isLoading && dataList.size() == totalRecords) {
            ArrayList<RingtoneModelClass> filteredlist = new ArrayList<>();
            for (RingtoneModelClass item : dataList) {
                if (item.getFileName().toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(item);
                }
            }
            if (filteredlist.isEmpty()) {
                Toast.makeText(getApplicationContext(), "No Data Found..", Toast.LENGTH_SHORT).show();
            }
            // Only the adapter receives the filtered copy. dataList keeps all records, which is
            // what lets removeFilter restore them later.
            adapter.filterList(filteredlist);
        } else {
            // Not everything is loaded yet: fetch the whole category and filter the result
            getRingtoneList(0, currentPageSize + 5000, categoryName, true, text);

        }
    }


    /**
     * Same permission flow as on the category screen: READ_MEDIA_AUDIO on API 33 and later, or the
     * external-storage pair before that, plus MODIFY_AUDIO_SETTINGS. callback.onComplete runs only
     * after all are granted; a denial just shows a toast.
     */
    public void checkPermissions(PermissionCallback callback) {
        TedPermission.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder = TedPermission.with(this);
            builder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> list) {
                    Toast.makeText(NewRingtoneListActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    callback.onComplete();  // Trigger callback on success
                }
            });
            builder.setPermissions(new String[]{
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
            });
        } else {
            builder = TedPermission.with(this);
            builder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(List<String> list) {
                    Toast.makeText(NewRingtoneListActivity.this, "Please Grant Permission to Access our feature", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPermissionGranted() {
                    callback.onComplete();  // Trigger callback on success
                }
            });
            builder.setPermissions(new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
            });
        }

        builder.check();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ringtone_list);


        Utils.loadBannerPriority(this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);


        // getStringExtra returns null when the extra is absent. The value is both the header text
        // and the category sent with every request.
        categoryName = getIntent().getStringExtra("categoryName");
        header = findViewById(R.id.header);
        progress = findViewById(R.id.progress);
        back = findViewById(R.id.back);
        recyclerviewListData = findViewById(R.id.recyclerview_listdata);


        SearchView searchView = findViewById(R.id.searchView);
        header.setText(categoryName);
        recyclerviewListData.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // Load the next page when the list is scrolled to its end
        recyclerviewListData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // No request starts while one is pending, after an empty page, or once the
                // server's total is held.
                if (!isLoading && !isLastPage && dataList.size() != totalRecords) {
                    // Fires when the last item is on screen: with 10 items, first visible 4 and 6
                    // children, 4 + 6 >= 10 fetches page 1. firstVisibleItemPosition is -1
                    // (NO_POSITION) while nothing is laid out, and that case is skipped.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        currentPage += 1;
                        getRingtoneList(currentPage, currentPageSize, categoryName, false, "");
                    }
                }
            }
        });

        // The first page is enqueued before the adapter exists. Retrofit delivers its callback on
        // the main thread only after onCreate returns, so adapter is set by then.
        getRingtoneList(currentPage, currentPageSize, categoryName, false, "");
        Log.e("BMOPPPP", " totalRecords onResponse: " + dataList.size());
        // Created with the still-empty dataList and a totalRecords of 0. The response callback
        // brings both up to date through setTotalRecords and notifyDataSetChanged.
        adapter = new RingtoneListAdapter(this, dataList, totalRecords, categoryName);
        recyclerviewListData.setAdapter(adapter);

        Log.e("BMOPPPP", " totalRecords onResponse: " + totalRecords);


        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());


        // Closing the search restores the full list, and returning false lets SearchView also run
        // its own close handling.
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
                // Submitting does nothing extra because filtering already follows every text
                // change; returning true marks the submit as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Queries of three or more characters filter, and shorter ones restore everything:
                // typing "lo" shows the full list, while "lov" filters it.
                if (newText.length() > 2) {
                    filter(newText);

                } else {

                    adapter.removeFilter(dataList);
                }

                return true;
            }
        });


        findViewById(R.id.cutter).setOnClickListener(v -> {
            checkPermissions(new PermissionCallback() {
                @Override
                public void onComplete() {


                    new ADs(NewRingtoneListActivity.this);

                    Utils.loadInterPriority(NewRingtoneListActivity.this, new Utils.MyAdListener() {
                        @Override
                        public void onAdDismissed() {

                            if (ADs.progressDialog.isShowing()) {
                                ADs.progressDialog.dismiss();
                            }

                            startActivity(new Intent(NewRingtoneListActivity.this, CutterDataListActivity.class));

                        }
                    }, SplashActivity.interPrio_pg1);


                }
            });


        });

    }


    /**
     * Sends one page request and merges the answer into dataList. A scroll request (isFromSearch
     * false) appends the page only if dataList holds exactly page * pageSize items; for example,
     * page 2 of 10 appends when 20 are held. A search request replaces dataList with the whole
     * result and hands the adapter only the items whose file name contains searchedText, ignoring
     * case. Either kind then updates totalRecords and the adapter's totals, clears isLoading and
     * hides the spinner.
     */
    public void getRingtoneList(int page, int pageSize, String category, boolean isFromSearch, String searchedText) {
        Log.e("BMOPPPP", "isFromSearch: " + isFromSearch);
        // After an empty page no further request is sent, including search fetches.
        if (isLastPage) return;
        // Set synchronously before enqueue, so scroll events that arrive before the response do
        // not start another page.
        isLoading = true;

        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<RingtoneResponse> call = service.getRingtones(Const.appId, page, pageSize, category);
        call.enqueue(new Callback<RingtoneResponse>() {
            @Override
            public void onResponse(@NonNull Call<RingtoneResponse> call, @NonNull Response<RingtoneResponse> response) {
                if (response.isSuccessful()) {
                    RingtoneResponse ringtoneResponse = response.body();
                    Log.e("BMOPPPP", "onResponse: " + ringtoneResponse);
                    if (ringtoneResponse.getIsSuccess() && ringtoneResponse.getResponse() != null
                            && ringtoneResponse.getResponse().getData() != null) {
                        if (!ringtoneResponse.getResponse().getData().getRingtones().isEmpty()) {
                            List<RingtoneModelClass> ringtones = ringtoneResponse.getResponse().getData().getRingtones();
                            if (isFromSearch) {
                                dataList.clear();
                                dataList.addAll(ringtones);
                                ArrayList<RingtoneModelClass> filteredlist = new ArrayList<>();
                                for (RingtoneModelClass item : dataList) {
                                    if (item.getFileName().toLowerCase().contains(searchedText.toLowerCase())) {
                                        filteredlist.add(item);
                                    }
                                }
                                if (filteredlist.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "No Data Found..", Toast.LENGTH_SHORT).show();
                                }
                                adapter.filterList(filteredlist);
                            } else if (dataList.size() == page * pageSize) {
                                // A page is appended only where it continues the list, not onto a
                                // whole category that a search response has already put there.
                                dataList.addAll(ringtones);
                            }
                            // Taken from every non-empty response, so a search fetch also
                            // refreshes the total that filter and the scroll listener use.
                            totalRecords = ringtoneResponse.getResponse().getTotalRecords();
                            Log.e("BMOPPPP", "totalRecords afterw: " + totalRecords);
                            adapter.setTotalRecords(ringtoneResponse.getResponse().getTotalRecords());
                            // Passes the field currentPage, not the page argument; for a search
                            // fetch this is the last scrolled page.
                            adapter.setCurrentPage(currentPage);
                            adapter.notifyDataSetChanged();
                            isLoading = false;
                            methodLoader();
                            Log.e("BMOPPPP", "ringtones: " + dataList);
                            // Returns so the shared cleanup below does not run a second time.
                            return;

                        } else {
                            Log.e("BMOPPPP", "empty: " + dataList);
                            // An empty ringtone list marks the end of the category for all later
                            // calls.
                            isLastPage = true;
                        }
                    }
                }
                // Reached for an HTTP error, isSuccess false, missing data or an empty list; each
                // of these clears isLoading and hides the spinner.
                isLoading = false;
                methodLoader();
            }

            @Override
            public void onFailure(@NonNull Call<RingtoneResponse> call, @NonNull Throwable t) {
                // A failed scroll page is asked for again on the next scroll.
                if (!isFromSearch) currentPage--;
                isLoading = false;
                methodLoader();
            }
        });
    }

    /**
     * Keeps the progress bar in step with isLoading; it is called after every request outcome.
     */
    public void methodLoader() {
        if (!isLoading)
            progress.setVisibility(View.GONE);
        else
            progress.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity, and then any ringtone still playing on the adapter's shared
        // MediaPlayer is stopped.
        super.onBackPressed();

        if (RingtoneListAdapter.mediaPlayer != null) {
            RingtoneListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        // The only place the shared player is released. Nulling the static field lets later null
        // checks see that no player exists.
        super.onDestroy();

        if (RingtoneListAdapter.mediaPlayer != null) {
            RingtoneListAdapter.mediaPlayer.stop();
            RingtoneListAdapter.mediaPlayer.release();
            RingtoneListAdapter.mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        super.onPause();

        if (RingtoneListAdapter.mediaPlayer != null) {
            RingtoneListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();


        if (RingtoneListAdapter.mediaPlayer != null) {
            RingtoneListAdapter.mediaPlayer.stop();
        }
    }

    @Override
    public void onResume() {
        // Stopped again on resume, so no preview is playing when the user returns to the list.
        super.onResume();
        if (RingtoneListAdapter.mediaPlayer != null) {
            RingtoneListAdapter.mediaPlayer.stop();
        }
    }
}
