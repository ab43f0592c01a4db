/*
 * Drives the audio cutter end to end under Robolectric: audio files are put into MediaStore, the
 * file list picks one, and the cutter writes the chosen span into Const.CutAudioLocation. The
 * WAV's samples hold the number of their own second, so the output's first and last bytes show
 * where the cut began and ended. The MP3's bytes hold their own hundred, so a cut by share of
 * bytes can be compared exactly. Each test starts with Bells.wav from the @Before step, and the
 * result passed between the list and the cutter is handed over by the tests.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CutterActivityTest {

    /**
     * MediaStore URI of Bells.wav from setup; the list's result and the intent that opens the
     * cutter are compared against it.
     */
    private Uri bells;

    @Before
    public void putAudioOnTheDevice() throws Exception {
        // Host: Robolectric moves external storage for every test; on a device it stays put.
        Const.CutAudioLocation = new File(Environment.getExternalStorageDirectory(), "Music/Cut Audio Ringtone");
        // Robolectric's MimeTypeMap has no mappings until they are added, so without these lines
        // lookups by extension would find nothing.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        // 8000 Hz for 4 s gives 32000 data bytes; the 4000 ms duration stored with it is what the
        // list shows as 00:04.
        bells = addAudio("Bells.wav", "audio/x-wav", wav(8000, 4), 4000);
    }

    /** Puts a file on external storage through MediaStore, as the device's media scanner would have it. */
    static Uri addAudio(String name, String mime, byte[] bytes, int durationMs) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        // The title is the name up to the first dot ("Bells.wav" gives "Bells", which the list row
        // shows); a name with no dot throws here.
        v.put(MediaStore.Audio.Media.TITLE, name.substring(0, name.indexOf('.')));
        v.put(MediaStore.Audio.Media.MIME_TYPE, mime);
        v.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        v.put(MediaStore.Audio.Media.DURATION, durationMs);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // insert gives the row's content URI, and the stream below fills the file behind it, so
        // the row and its bytes both exist.
        Uri uri = cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = cr.openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    /** 8-bit mono PCM; every sample holds the number of the second it is in. */
    static byte[] wav(int rate, int seconds) {
        int n = rate * seconds;
        // A 44-byte RIFF/WAVE header comes first, then n data bytes at one byte per 8-bit mono
        // sample.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size 36 + n, fmt chunk size 16, PCM format 1, one channel,
        // sample rate, byte rate equal to the rate (1 channel × 1 byte), block align 1, 8 bits per
        // sample, then the data size n.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            // Sample i lies in second i / rate: at 8000 Hz, bytes 0..7999 hold 0, bytes
            // 8000..15999 hold 1, and so on up to 3.
            b.put((byte) (i / rate));
        }
        return b.array();
    }

    /**
     * Sets both seek bars in milliseconds and presses cut; the 1000..3000 cut in the first test
     * yields exactly 2 s, which bears out that unit.
     */
    private static CutterActivity cut(CutterActivity cutter, int startMs, int endMs) {
        ((SeekBar) cutter.findViewById(R.id.startSeek)).setProgress(startMs);
        ((SeekBar) cutter.findViewById(R.id.endSeek)).setProgress(endMs);
        cutter.findViewById(R.id.cut).performClick();
        return cutter;
    }

    private static View firstRow(Activity list) {
        // Drains the looper first so the RecyclerView has its data and has laid out row 0; in the
        // tests that call this, Bells is the only audio on the device.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    @Test
    public void fromTheDashboard_choosesAFileFromTheListThenCutsItsSpan() throws Exception {
        CutterActivity cutter = Robolectric.buildActivity(CutterActivity.class).setup().get();
        // Opened with no data, the cutter has to ask for a file by starting the list for a result.
        ShadowActivity.IntentForResult asked = shadowOf(cutter).getNextStartedActivityForResult();
        assertEquals(CutterDataListActivity.class.getName(), asked.intent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(CutterDataListActivity.class, asked.intent).setup().get();
        // With a calling activity set, a tap returns the file as a result; the next test shows
        // that without one the list starts the cutter itself.
        shadowOf(list).setCallingActivity(cutter.getComponentName());
        View row = firstRow(list);
        assertEquals("Bells", ((TextView) row.findViewById(R.id.audioTitle)).getText().toString());
        assertEquals("00:04", ((TextView) row.findViewById(R.id.audioDuration)).getText().toString());
        row.performClick();
        assertTrue(list.isFinishing());
        assertEquals(bells, shadowOf(list).getResultIntent().getData());

        // Hands the list's result back to the cutter, as the system would after the list finishes.
        shadowOf(cutter).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Bells.wav", ((TextView) cutter.findViewById(R.id.fileName)).getText().toString());
        assertEquals("00:04", ((TextView) cutter.findViewById(R.id.fileLength)).getText().toString());

        // Cutting 1000 to 3000 ms of the 4 s file keeps seconds 1 and 2: 2 × 8000 = 16000 data
        // bytes.
        cut(cutter, 1000, 3000);
        // The output folder starts empty in each test, so one file means exactly one cut was
        // written.
        File[] made = Const.CutAudioLocation.listFiles();
        assertEquals(1, made.length);
        assertTrue(((TextView) cutter.findViewById(R.id.savedPath)).getText().toString().contains(made[0].getAbsolutePath()));
        byte[] out = Files.readAllBytes(made[0].toPath());
        ByteBuffer b = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 16000, out.length);               // 2 s of 8000 bytes/s
        assertEquals(out.length - 8, b.getInt(4));          // RIFF size
        assertEquals(16000, b.getInt(40));                  // data size
        assertEquals(1, out[44]);                           // starts at second 1
        assertEquals(2, out[out.length - 1]);               // ends in second 2
    }

    @Test
    public void listOpenedByTheToneScreens_opensTheCutterForTheTappedFile() throws Exception {
        Activity list = Robolectric.buildActivity(CutterDataListActivity.class).setup().get();
        firstRow(list).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bells, next.getData());

        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void otherFormatsAreCutByByteShare_andAnEndBeforeTheStartIsRefused() throws Exception {
        // 1000 bytes where byte i holds i / 100, so each tenth of the file has its own value.
        byte[] mp3 = new byte[1000];
        for (int i = 0; i < mp3.length; i++) {
            mp3[i] = (byte) (i / 100);
        }
        // 10000 ms over 1000 bytes is one byte per 10 ms, so a cut from 2000 to 5000 ms maps to
        // bytes 200 up to 499.
        Uri song = addAudio("Song.mp3", "audio/mpeg", mp3, 10000);
        CutterActivity cutter = Robolectric.buildActivity(CutterActivity.class, new Intent().setData(song)).setup().get();

        // An end before the start must be refused with a toast; listFiles returning null shows the
        // output folder was not even created.
        cut(cutter, 5000, 2000);
        assertEquals(cutter.getString(R.string.cut_bad_span), ShadowToast.getTextOfLatestToast());
        assertNull(Const.CutAudioLocation.listFiles());

        cut(cutter, 2000, 5000);
        File[] made = Const.CutAudioLocation.listFiles();
        // The output name is the title, a _cut_ marker, and then the source's own extension.
        assertTrue(made[0].getName().startsWith("Song_cut_") && made[0].getName().endsWith(".mp3"));
        assertArrayEquals(Arrays.copyOfRange(mp3, 200, 500), Files.readAllBytes(made[0].toPath()));
    }
}
