/*
 * A tap on create cleans the text into a name and asks the TTS engine to write name.wav into the
 * cache, using the name as the utterance id. onDone runs on the engine's thread and calls save,
 * which copies that file out through MediaStore. The result goes to onCreated on the main thread,
 * and on success loadList re-queries. cursor and mediaPlayer each hold at most one live object:
 * each is released before it is replaced, and both are freed in onDestroy.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Adapter.AudioListAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Task.OnCommonProgress;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Task.OnMyCommonItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Name ringtones: the typed text is spoken by the device's text-to-speech into a WAV file, which is
 * saved in Const.NameRingtoneLocation and registered in MediaStore as a ringtone. The ringtones in that
 * folder are listed with their lengths; a tap plays one.
 */
public class CreateRingtoneActivity extends AppCompatActivity {

    /**
     * Created in onCreate and shut down in onDestroy.
     */
    private TextToSpeech tts;
    private EditText ringtoneText;
    private RecyclerView recyclerView;
    private Cursor cursor;
    public MediaPlayer mediaPlayer;

    /**
     * Runs on the main thread once a ringtone is saved (obj: its MediaStore uri) or has failed.
     */
    private final OnCommonProgress onCreated = new OnCommonProgress() {
        // success is true only when save returned a uri.
        @Override
        public void OnComplete(Boolean success, Object obj) {
            if (success) {
                Toast.makeText(CreateRingtoneActivity.this, getString(R.string.ringtone_saved, Const.NameRingtoneLocation.getAbsolutePath()), Toast.LENGTH_LONG).show();
                // Re-queries so the new ringtone shows in the list.
                loadList();
            } else {
                Toast.makeText(CreateRingtoneActivity.this, R.string.ringtone_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ringtone);

        ringtoneText = findViewById(R.id.ringtoneText);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // onInit does nothing, so a tap before the engine is ready falls to the synthesizeToFile
        // result check.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
        // The engine calls back on its own thread with the utterance id, which is the file's name.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // The copy runs on the engine's thread; only the result goes to the main thread.
                Uri uri = save(utteranceId);
                runOnUiThread(() -> onCreated.OnComplete(uri != null, uri));
            }

            @Override
            public void onError(String utteranceId) {
                // A synthesis error reports failure with no uri.
                runOnUiThread(() -> onCreated.OnComplete(false, null));
            }
        });

        findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed; blank input gets a toast and no synthesis.
                String text = ringtoneText.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(CreateRingtoneActivity.this, R.string.ringtone_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaces \ / : * ? " < > | with an underscore, so "Call me: Mom?" becomes "Call
                // me_ Mom_". The same string is the cache file name and the utterance id, which
                // lets onDone find the file; two texts that clean to the same name share one cache
                // file.
                String name = text.replaceAll("[\\\\/:*?\"<>|]", "_");
                // Only the immediate return is checked here; the outcome of synthesis arrives
                // later in onDone or onError.
                if (tts.synthesizeToFile(text, null, new File(getCacheDir(), name + ".wav"), name) != TextToSpeech.SUCCESS) {
                    Toast.makeText(CreateRingtoneActivity.this, R.string.ringtone_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the existing ringtones at start.
        loadList();
    }

    /**
     * Copies the spoken file into the Name Ringtone folder and adds it to MediaStore as a ringtone.
     * From Android 10 MediaStore places the file itself (folder and name in, bytes written through
     * the uri); before that the file is written to the folder and its path registered, as SetTone does.
     */
    private Uri save(String name) {
        // The length is measured from the cache file before it is copied.
        File spoken = new File(getCacheDir(), name + ".wav");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        // durationOf gives 0 when the file cannot be read.
        values.put(MediaStore.Audio.Media.DURATION, durationOf(spoken));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        try {
            Uri uri;
            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".wav");
                // Only the folder's last path component is used, so the file lands in Music/<that
                // name>.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + Const.NameRingtoneLocation.getName());
                uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                out = getContentResolver().openOutputStream(uri);
            } else {
                // Before Android 10 the folder is created and the file written there directly,
                // with its path and size given to MediaStore.
                Const.NameRingtoneLocation.mkdirs();
                File file = new File(Const.NameRingtoneLocation, name + ".wav");
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.MediaColumns.SIZE, spoken.length());
                // getContentUriForPath picks the MediaStore table that matches the file's path.
                uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
                out = new FileOutputStream(file);
            }
            // Copies the spoken file in 8 KB chunks to whichever stream the branch opened.
            InputStream in = new FileInputStream(spoken);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            // The cache file is deleted only after a successful copy.
            spoken.delete();
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prepares synchronously to read the length in ms; 0 if the file cannot be opened, and the
     * player is released in every case.
     */
    private int durationOf(File file) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            return player.getDuration();
        } catch (IOException e) {
            return 0;
        } finally {
            player.release();
        }
    }

    /**
     * Lists MediaStore's audio rows whose file is in the Name Ringtone folder.
     */
    private void loadList() {
        // The old cursor is closed before the new adapter replaces the one reading it.
        if (cursor != null) {
            cursor.close();
        }
        // Matches rows whose DATA path starts with the folder path plus a separator, files in
        // subfolders included.
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{Const.NameRingtoneLocation.getAbsolutePath() + File.separator + "%"},
                MediaStore.Audio.Media.TITLE);
        recyclerView.setAdapter(new AudioListAdapter(cursor, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int position, Object obj1) {
                // One preview at a time: the previous player is released before the next one is
                // created.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // MediaPlayer.create prepares synchronously and returns null on failure, hence the
                // check.
                mediaPlayer = MediaPlayer.create(CreateRingtoneActivity.this, (Uri) obj1);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }

            @Override
            public void OnMyClick2(int position, Object obj1, Object obj2) {
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the TTS engine held since onCreate.
        tts.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
