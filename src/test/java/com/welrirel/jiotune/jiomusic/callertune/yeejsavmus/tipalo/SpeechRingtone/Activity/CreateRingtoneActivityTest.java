/*
 * Checks the name-ringtone screen in one test. A blank name is refused. Two names each become a
 * synthesized file in Const.NameRingtoneLocation, a MediaStore row flagged as ringtone, and an
 * entry in the screen's list that plays on click. The text-to-speech engine is driven by hand
 * through its Robolectric shadow after the activity is built: initialised successfully, and every
 * synthesize-to-file request completing with success. Const.NameRingtoneLocation is static, so it
 * is pointed at this test's external storage before the activity starts.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneActivityTest {

    @Test
    public void twoNamesMakeTwoListedRingtones_andAnEmptyNameIsRefused() {
        // Host: external storage moves for every test under Robolectric; MIME types and media
        // playback are the device's part.
        Const.NameRingtoneLocation = new File(Environment.getExternalStorageDirectory(), "Music/Name Ringtone");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav");
        // A default MediaInfo is given to every source, so playback can start. Its 1000 ms
        // duration is what shows as "00:01".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        CreateRingtoneActivity activity = Robolectric.buildActivity(CreateRingtoneActivity.class).setup().get();
        // The text-to-speech engine: ready, and finishing every file it is asked for.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);

        EditText text = activity.findViewById(R.id.ringtoneText);
        text.setText("  ");
        activity.findViewById(R.id.create).performClick();
        assertEquals(activity.getString(R.string.ringtone_empty), ShadowToast.getTextOfLatestToast());
        // Whitespace-only text counts as empty: the toast appears and the engine was never asked
        // to synthesize.
        assertNull(engine.getLastSynthesizeToFileText());

        text.setText("Ravi");
        activity.findViewById(R.id.create).performClick();
        text.setText("Good Morning Asha");
        activity.findViewById(R.id.create).performClick();
        // Runs the main-thread work queued after each synthesis, which stores, registers and lists
        // the files.
        shadowOf(Looper.getMainLooper()).idle();

        // listFiles returns null if the folder was never made, so a failed creation shows up as an
        // exception here.
        assertEquals(2, Const.NameRingtoneLocation.listFiles().length);
        Cursor c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_RINGTONE + "=1 AND " + MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{Const.NameRingtoneLocation + "/%"}, null);
        assertEquals(2, c.getCount());
        c.close();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The newer name is listed first.
        assertEquals("Good Morning Asha", ((TextView) list.getChildAt(0).findViewById(R.id.audioTitle)).getText().toString());
        assertEquals("00:01", ((TextView) list.getChildAt(0).findViewById(R.id.audioDuration)).getText().toString());
        list.getChildAt(1).performClick();
        // Clicking the second row ("Ravi") plays it through the activity's own mediaPlayer.
        assertTrue(activity.mediaPlayer.isPlaying());
    }
}
