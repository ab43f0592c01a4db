/*
 * Shows one page of tones fetched from the server at Const.URL and lets the search box filter it
 * by title. loadMusicData sends a Volley GET, and its listener parses the JSON into arrayList on
 * the main thread and hands that list to an ExpandableRecyclerView adapter, while CDialog's shared
 * loading dialog covers the request. arrayList stays the full list: onQueryTextChange passes
 * filtered copies to the same adapter, and closing the search gives the full list back. The page
 * also pauses the shared player of Activity_RingtoneList when it leaves the screen.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities.Activity_RingtoneList;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities.MySingleton;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.adapter.ExpandableRecyclerView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.CDialog;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenralFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * Full list from the last successful load. The field is final, so it is cleared and refilled
     * in place, and the adapter may hold this very object.
     */
    public final ArrayList<Item> arrayList = new ArrayList<Item>();
    /**
     * Null until a load returns at least one item. The search callbacks reuse it to swap in
     * filtered data.
     */
    public ExpandableRecyclerView recycleAdapterRegular;
    public RecyclerView recyclerview; public int category = 0;
    public GenralFragment() { }
    public void setIndex(int index) {
        // Stores the page position shifted by one, so index 0 gives category 1. In this file the
        // value is only logged, in onResume.
        category = index+1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.recycler_list_view, container, false);
        // Without this call the fragment's onCreateOptionsMenu is never called, and the search
        // item never appears.
        setHasOptionsMenu(true);
        recyclerview=view.findViewById(R.id.recyclerView);
        // The layout manager is set before loading because the adapter is attached later, from the
        // network callback.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        loadMusicData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the adapter class's static ringtone field each time this page comes back to the
        // foreground.
        ExpandableRecyclerView.ringtone = "";
        Log.d("Log","" +category);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item is always shown in the bar, and its search view collapses back into the
        // icon when closed.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        SearchView searchView = (SearchView) item.getActionView();
        // Each keystroke reaches onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void loadMusicData() {
        if (Activity_RingtoneList.haveNetworkConnection(getActivity())) {

            // The dialog is shown here and hidden on every exit of both listeners: when the JSON
            // parses, when the success flag is false, and when the request fails.
            CDialog.showLoading(getActivity());
            Uri.Builder builder = Uri.parse(Const.URL).buildUpon();

            final Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                Activity_RingtoneList activity=(Activity_RingtoneList)getActivity();
                                JSONObject jsonObject = new JSONObject(response);
                                // getBoolean throws JSONException when the key is missing, which
                                // lands in the catch below. When the flag is false, the list and
                                // the adapter are left as they were.
                                if(jsonObject.getBoolean("isSucess")){
                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                                    // The page's view is made again when the pager re-attaches it,
                                    // and each load replaces the list rather than adding to it.
                                    arrayList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject js = jsonArray.getJSONObject(i);

                                        // optString does not throw when title or site is missing,
                                        // so one incomplete entry does not abort the load.
                                        arrayList.add(new Item(js.optString("title"),js.optString("site")));

                                        // The adapter is rebuilt and attached once per entry, so
                                        // after the loop the attached one holds the whole list.
                                        // With an empty array, none is attached.
                                        recycleAdapterRegular = new ExpandableRecyclerView(activity,arrayList);

                                        Log.e("success","success response"+response);
                                        recyclerview.setAdapter(recycleAdapterRegular);

                                    }
                                }
                                CDialog.hideLoading();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("JSONException","JSONException "+e);

                                CDialog.hideLoading();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.e("onErrorResponse","onErrorResponse "+error);
                    CDialog.hideLoading();
                }
            }) {

                @Override
                public Map<String, String> getParams() {
                    return new HashMap<String, String>();
                }

            };
            // Sets a 60000 ms timeout with one retry. Volley grows the timeout by itself times the
            // 1.0 multiplier, so the retry waits 120000 ms, which makes about three minutes in all
            // before onErrorResponse.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Skips Volley's response cache, so every load goes to the network.
            stringRequest.setShouldCache(false);

            // The request joins the app-wide request queue. The listeners above run later on the
            // main thread, after this method has returned.
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);

        } else {
            // Without a connection no request is sent. The dialog is hidden in case it is still
            // up, and a toast is shown instead.
            CDialog.hideLoading();
            Toast.makeText(getActivity(), "No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each change. Returning true marks the submit as handled, so
        // the SearchView does nothing more.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on the title. Typing "Love" keeps "Lovely
        // Tune", and empty text keeps every item because every string contains the empty one.
        String query = newText.toLowerCase();
        ArrayList<Item> data = new ArrayList<Item>();
        for(int i=0;i<arrayList.size();i++) {
            Item item = arrayList.get(i);
            if(item.dText.toLowerCase().contains(query)) {
                data.add(item);
            }
        }
        // Until a load brings items there is no adapter, and nothing to filter.
        if (recycleAdapterRegular != null) {
            recycleAdapterRegular.setMDatas(data);
            recycleAdapterRegular.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Hands the full arrayList back to the adapter when the search view closes, which undoes
        // any filter.
        recycleAdapterRegular.setMDatas(arrayList);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the player shared through Activity_RingtoneList, so playback stops when this page
        // leaves the screen.
        Activity_RingtoneList.mediaPlayer.pause();
    }
}
