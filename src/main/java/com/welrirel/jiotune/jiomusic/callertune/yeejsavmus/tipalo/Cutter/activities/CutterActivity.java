/*
 * Lets the user mark a span on two seek bars and writes that span of the audio file to a new file.
 * load fills audioUri, displayName and duration from the content resolver and sizes both bars to
 * the duration, so bar progress is in milliseconds. cut reads those same fields, so it depends on
 * a successful load having run first. cut reads the whole file into memory, tries cutWav for a cut
 * on whole sample frames, and otherwise slices the bytes by the same share of the duration.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Utils.ContentUtill;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Cuts one audio file (a MediaStore uri in the Intent's data) between a start and an end chosen on
 * two seek bars, into a new file in Const.CutAudioLocation. Started without a file, it asks
 * CutterDataListActivity for one first and closes if none is chosen.
 */
public class CutterActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult recognise the picker's answer.
     */
    private static final int PICK_AUDIO = 1;

    /**
     * These three are set together by load and read by cut; duration is in milliseconds, the same
     * unit as seek bar progress.
     */
    private Uri audioUri;
    private String displayName;
    private int duration;
    private TextView fileName, fileLength, startTime, endTime, savedPath;
    private SeekBar startSeek, endSeek;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter);

        fileName = findViewById(R.id.fileName);
        fileLength = findViewById(R.id.fileLength);
        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        savedPath = findViewById(R.id.savedPath);
        startSeek = findViewById(R.id.startSeek);
        endSeek = findViewById(R.id.endSeek);

        // One listener serves both bars and rewrites both labels from both bars, so the labels
        // match the bars whichever one moved. The bars are not held in order against each other;
        // cut checks the order.
        SeekBar.OnSeekBarChangeListener labels = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startTime.setText(TimeUtils.toFormattedTime(startSeek.getProgress()));
                endTime.setText(TimeUtils.toFormattedTime(endSeek.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startSeek.setOnSeekBarChangeListener(labels);
        endSeek.setOnSeekBarChangeListener(labels);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });

        // A uri in the Intent is loaded at once; otherwise the picker is started for a result
        // under PICK_AUDIO.
        if (getIntent().getData() != null) {
            load(getIntent().getData());
        } else {
            startActivityForResult(new Intent(this, CutterDataListActivity.class), PICK_AUDIO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_AUDIO) {
            // A chosen uri is loaded; a cancelled or empty pick closes the screen only while no
            // file has been loaded yet.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                load(data.getData());
            } else if (audioUri == null) {
                finish();
            }
        }
    }

    private void load(Uri uri) {
        // Asks for one row with the name and length; a null or empty cursor shows the failure
        // toast and leaves the earlier file in place.
        Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION}, null, null, null);
        if (c == null || !c.moveToFirst()) {
            Toast.makeText(this, R.string.cut_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // audioUri is set only after a row was found, so a failed load keeps the previous
        // selection.
        audioUri = uri;
        displayName = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
        duration = ContentUtill.getInt(c, MediaStore.Audio.Media.DURATION);
        c.close();

        fileName.setText(displayName);
        fileLength.setText(TimeUtils.toFormattedTime(duration));
        // Both bars span 0 to the duration in ms; with a 30000 ms file, the end bar starts at
        // 30000 so the whole file is selected.
        startSeek.setMax(duration);
        endSeek.setMax(duration);
        startSeek.setProgress(0);
        endSeek.setProgress(duration);
    }

    private void cut() {
        int start = startSeek.getProgress();
        int end = endSeek.getProgress();
        // Equal or reversed ends are refused, for example start 5000 and end 5000.
        if (start >= end) {
            Toast.makeText(this, R.string.cut_bad_span, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The whole file is read into memory in 8 KB chunks.
            InputStream in = getContentResolver().openInputStream(audioUri);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                all.write(buffer, 0, read);
            }
            in.close();
            byte[] audio = all.toByteArray();

            byte[] out = cutWav(audio, start, end);
            // For a 1,000,000 byte file of 200000 ms, a span of 50000 to 100000 ms takes bytes
            // 250000 to 500000; the long cast keeps length times start from overflowing an int.
            if (out == null) {
                // Not a WAV file: compressed audio is not decoded here, so the span is cut as the
                // same share of the file's bytes (a rough cut; players resync at the next frame).
                out = Arrays.copyOfRange(audio, (int) ((long) audio.length * start / duration), (int) ((long) audio.length * end / duration));
            }

            // The name splits at its last dot only when the dot is not the first character:
            // "song.mp3" becomes "song_cut_<millis>.mp3", while ".tone" gets no extension. The
            // timestamp keeps repeated cuts from sharing a name.
            int dot = displayName.lastIndexOf('.');
            String base = dot > 0 ? displayName.substring(0, dot) : displayName;
            String ext = dot > 0 ? displayName.substring(dot) : "";
            Const.CutAudioLocation.mkdirs();
            File file = new File(Const.CutAudioLocation, base + "_cut_" + System.currentTimeMillis() + ext);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(out);
            fos.close();

            savedPath.setText(getString(R.string.cut_saved_to, file.getAbsolutePath()));
            Toast.makeText(this, getString(R.string.cut_saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.cut_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For a RIFF/WAVE file: its header (every chunk before the data) with the RIFF and data sizes
     * set for the span, then the span's bytes, from whole sample frames. Null for any other file.
     */
    static byte[] cutWav(byte[] in, int startMs, int endMs) {
        // A RIFF file starts with "RIFF" at byte 0 and "WAVE" at byte 8; anything shorter than 12
        // bytes or with other tags gets null, which sends cut to the byte-share fallback.
        if (in.length < 12 || !new String(in, 0, 4).equals("RIFF") || !new String(in, 8, 4).equals("WAVE")) {
            return null;
        }
        // RIFF fields are little-endian.
        ByteBuffer b = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        // byteRate stays 0 until a "fmt " chunk is seen; blockAlign defaults to one byte per
        // frame.
        long byteRate = 0;
        int blockAlign = 1;
        // Chunks start after the 12-byte RIFF header; each has a 4-byte id, a 4-byte size, then
        // its body.
        int pos = 12;
        while (pos + 8 <= in.length) {
            String id = new String(in, pos, 4);
            // The size is read as unsigned 32-bit by masking.
            long size = b.getInt(pos + 4) & 0xFFFFFFFFL;
            if (id.equals("fmt ")) {
                // In the fmt body the byte rate sits at body offset 8 and the block align at
                // offset 12; the max keeps blockAlign at least 1 so the frame rounding cannot
                // divide by zero.
                byteRate = b.getInt(pos + 16) & 0xFFFFFFFFL;
                blockAlign = Math.max(1, b.getShort(pos + 20));
            } else if (id.equals("data")) {
                // A data chunk before any fmt chunk gives null, since the ms-to-byte mapping is
                // unknown.
                if (byteRate == 0) {
                    return null;
                }
                int dataStart = pos + 8;
                // The declared data size is clipped to the bytes actually present.
                long dataSize = Math.min(size, in.length - dataStart);
                // Milliseconds become bytes as ms × byteRate / 1000, rounded down to a whole
                // frame. With byteRate 176400 and blockAlign 4, 3 ms gives 529, then 528. Both
                // ends are clamped to dataSize.
                long from = Math.min(dataSize, startMs * byteRate / 1000 / blockAlign * blockAlign);
                long to = Math.min(dataSize, endMs * byteRate / 1000 / blockAlign * blockAlign);
                // The output keeps every byte before the data body, the data chunk's own header
                // included, followed by the span.
                byte[] out = new byte[(int) (dataStart + to - from)];
                System.arraycopy(in, 0, out, 0, dataStart);
                System.arraycopy(in, (int) (dataStart + from), out, dataStart, (int) (to - from));
                ByteBuffer o = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
                // The RIFF size field counts the file minus its first 8 bytes.
                o.putInt(4, out.length - 8);
                // The data chunk's size field becomes the span length; any chunks after the data
                // chunk are not copied.
                o.putInt(pos + 4, (int) (to - from));
                return out;
            }
            // Moves past the header, the body and one pad byte when the size is odd; a 17-byte
            // chunk advances 8 + 17 + 1 = 26.
            pos += 8 + size + (size & 1);
        }
        // Running out of chunks without finding data gives null.
        return null;
    }
}
