/*
 * The list is a MediaStore cursor over all external audio (id, title, duration), sorted by title,
 * which AudioListAdapter reads directly. The cursor is opened once in onCreate and stays open for
 * the adapter until onDestroy closes it. The adapter passes each tapped row's uri as obj1. Whether
 * the screen was started for a result decides if that uri is returned or opened.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Adapter.AudioListAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Task.OnMyCommonItem;

/**
 * The device's audio files from MediaStore, by title. A tap hands the file's uri back to the
 * CutterActivity that asked for it, or else opens a CutterActivity for it.
 */
public class CutterDataListActivity extends AppCompatActivity {

    /**
     * Owned by this activity and read by the adapter while the screen lives; closed in onDestroy.
     */
    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter_data_list);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No selection, so every row of the external audio table is listed.
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.TITLE);
        recyclerView.setAdapter(new AudioListAdapter(cursor, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object obj1) {
                // getCallingActivity is non-null only when this screen was started with
                // startActivityForResult, as CutterActivity does.
                if (getCallingActivity() != null) {
                    // The uri travels back as the result's data; finishing lets the caller's
                    // onActivityResult run.
                    setResult(RESULT_OK, new Intent().setData((Uri) obj1));
                    finish();
                } else {
                    // Opened normally, the list stays beneath the new cutter screen.
                    startActivity(new Intent(CutterDataListActivity.this, CutterActivity.class).setData((Uri) obj1));
                }
            }

            @Override
            public void OnMyClick2(int position, Object obj1, Object obj2) {
            }
        }));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The query may have returned null.
        if (cursor != null) {
            cursor.close();
        }
    }
}
