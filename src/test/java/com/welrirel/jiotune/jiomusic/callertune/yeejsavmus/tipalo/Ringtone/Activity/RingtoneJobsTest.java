/*
 * Drives the ringtone screens end to end under Robolectric: the category screen, the paged
 * "Trending" list with its previews and search, the full player, and the set, share and
 * caller-tune actions. Most tests go through list() and player(int). list() builds
 * NewRingtoneListActivity for "Trending". player(int) then clicks a row and builds
 * NewRingtoneShowActivity from the intent that click started, so every player test begins from a
 * real list tap. Background work is awaited with StandIn.waitFor conditions and by advancing the
 * main looper's clock. The static RingtoneListAdapter.mediaPlayer is shared state that the preview
 * assertions read directly.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SetCallertuneShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities.CutterDataListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Adapter.RingtoneListAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.StandIn;

import java.io.InputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The Ringtones tile's jobs, against the content stand-in (Trending: 13 tones). */
@RunWith(RobolectricTestRunner.class)
public class RingtoneJobsTest {
    /**
     * The Robolectric application. Its shadow records every started activity, and its content
     * resolver is where the tests check MediaStore rows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.tonePlayers();
    }

    /**
     * Finds a child view in the row bound at an adapter position. findViewHolderForAdapterPosition
     * gives null for a position with no bound holder, so asking for a row that is not laid out
     * throws NullPointerException here.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Casts to TextView, so passing any other view type throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Runs pending main-looper tasks first so that a click that posts its startActivity is
     * recorded. It then takes the oldest started intent not yet taken, so consecutive calls return
     * successive launches, and null once none are left.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the controller rather than the activity so callers can also drive its lifecycle
     * (pause, resume). Each call builds a fresh list.
     */
    private ActivityController<NewRingtoneListActivity> list() throws InterruptedException {
        ActivityController<NewRingtoneListActivity> list = Robolectric.buildActivity(NewRingtoneListActivity.class,
                new Intent(app, NewRingtoneListActivity.class).putExtra("categoryName", "Trending")).setup();
        // Ten items is the first page of the 13-tone category. More than three attached children
        // lets row() reach positions 0 to 3 right away.
        StandIn.waitFor(() -> list.get().adapter.getItemCount() == 10 && list.get().recyclerviewListData.getChildCount() > 3);
        return list;
    }

    /**
     * The row's click must start the player, checked before building it from that same intent. One
     * second of looper time then lets work the player posts during setup run before the test
     * touches it.
     */
    private NewRingtoneShowActivity player(int position) throws InterruptedException {
        row(list().get().recyclerviewListData, position, R.id.itemClick).performClick();
        Intent intent = next();
        assertEquals(NewRingtoneShowActivity.class.getName(), intent.getComponent().getClassName());
        NewRingtoneShowActivity player = Robolectric.buildActivity(NewRingtoneShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return player;
    }

    /**
     * Five attached rows are required exactly (==), so a different category count makes this wait
     * never succeed.
     */
    @Test
    public void categories() throws Exception {
        ActivityController<NewRingToneCategoryActivity> screen = Robolectric.buildActivity(NewRingToneCategoryActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getChildCount() == 5);
        assertEquals("Trending", text(row(list, 0, R.id.categoryName)));
        assertEquals("Classic", text(row(list, 1, R.id.categoryName)));
        row(list, 0, R.id.categoryName).performClick();
        // Taking the list intent here means the cutter click's intent is the next one read.
        Intent intent = next();
        assertEquals(NewRingtoneListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Trending", intent.getStringExtra("categoryName"));
        screen.get().findViewById(R.id.cutter).performClick();
        assertEquals(CutterDataListActivity.class.getName(), next().getComponent().getClassName());
        screen.get().findViewById(R.id.back).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void listPagesSearchesPreviewsAndOpensPlayer() throws Exception {
        NewRingtoneListActivity list = list().get();
        assertEquals("Trending", list.header.getText().toString());
        assertEquals("Trending Tone 01", text(row(list.recyclerviewListData, 0, R.id.ringtoneName)));
        // The duration fills in after the name, so it is waited for. 1:05 is tone 01's length,
        // which the player later shows as 01:05.
        StandIn.waitFor(() -> "1:05".equals(text(row(list.recyclerviewListData, 0, R.id.ringtoneDuration))));

        row(list.recyclerviewListData, 1, R.id.ringtonePlay).performClick();
        // A preview starts asynchronously, so the test waits for the static player to exist and be
        // playing before pressing the same button again.
        StandIn.waitFor(() -> RingtoneListAdapter.mediaPlayer != null && RingtoneListAdapter.mediaPlayer.isPlaying());
        row(list.recyclerviewListData, 1, R.id.ringtonePlay).performClick();
        // A second press on the playing row stops the preview, and the adapter puts its static
        // mediaPlayer back to null.
        assertNull(RingtoneListAdapter.mediaPlayer);

        row(list.recyclerviewListData, 2, R.id.itemClick).performClick();
        Intent intent = next();
        // Row 2 is the third tone. The intent carries its index and page 0, the category's total
        // of 13, and only the 10 tones loaded so far as a Serializable list.
        assertEquals("Trending Tone 03", intent.getStringExtra("songName"));
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals(13, intent.getIntExtra("totalRecords", 0));
        assertEquals("Trending", intent.getStringExtra("categoryName"));
        assertEquals(0, intent.getIntExtra("currentPage", -1));
        assertEquals(10, ((List<?>) intent.getSerializableExtra("ringtonesList")).size());

        // Scrolling to index 9, the last loaded row, makes the list request the next page; its 3
        // tones bring the count to 13.
        list.recyclerviewListData.scrollToPosition(9);
        StandIn.waitFor(() -> list.adapter.getItemCount() == 13);

        // A second list: a search before everything is loaded fetches the whole category.
        NewRingtoneListActivity other = list().get();
        SearchView search = other.findViewById(R.id.searchView);
        // "tone 12" matches the capitalised "Trending Tone 12", so the filter ignores case. It
        // finds tone 12 even though only tones 1 to 10 were loaded.
        search.setQuery("tone 12", false);
        StandIn.waitFor(() -> other.adapter.getItemCount() == 1);
        assertEquals("Trending Tone 12", text(row(other.recyclerviewListData, 0, R.id.ringtoneName)));
        search.setQuery("nothing like it", false);
        // A query with no match empties the adapter and shows this toast.
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, other.adapter.getItemCount());
        search.setQuery("to", false);
        // Asserted without waiting: once the whole category is held, filtering is done by the time
        // setQuery returns, and "to" matches all 13 names.
        assertEquals(13, other.adapter.getItemCount());
    }

    @Test
    public void playerPlaysStepsPagesAndShowsInfo() throws Exception {
        NewRingtoneShowActivity player = player(0);
        assertEquals("Trending Tone 01", player.SongName1.getText().toString());
        player.playAndPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Seek bar progress is in milliseconds, so three seconds of looper time after play gives
        // at least 1000. 30000 shows as 00:30 below.
        assertTrue(player.MusicSeekBar.getProgress() >= 1000);
        assertEquals("01:05", player.EndTime.getText().toString());
        // Calls the listener directly with fromUser true, as a drag on the bar would.
        shadowOf(player.MusicSeekBar).getOnSeekBarChangeListener().onProgressChanged(player.MusicSeekBar, 30000, true);
        assertEquals("00:30", player.StartTime.getText().toString());
        player.playPrevious.performClick();
        // At index 0 there is no earlier tone, so Previous only shows this toast.
        assertEquals("End of the list", ShadowToast.getTextOfLatestToast());

        // Next through the 10 loaded tones; at the last one Next fetches the next page.
        for (int i = 0; i < 10; i++) {
            // From tone 01, nine clicks reach tone 10, the last loaded one. The tenth click starts
            // fetching the next page and leaves tone 10 showing, as the assertion after the loop
            // checks.
            player.playNext.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Trending Tone 10", player.SongName1.getText().toString());
        // Next is clicked again each time the condition is checked while tone 10 is still shown,
        // because it only advances once the fetched page is there.
        StandIn.waitFor(() -> {
            if ("Trending Tone 10".equals(player.SongName1.getText().toString())) {
                player.playNext.performClick();
            }
            return "Trending Tone 11".equals(player.SongName1.getText().toString());
        });

        player.findViewById(R.id.info).performClick();
        // Picks the notice item from the info popup menu. The dialog it opens shows the tone's
        // path behind a fixed "Path :- " prefix.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.notice, 0);
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.path)).startsWith("Path :- "));
    }

    @Test
    public void playerPlaysFromTheStartAfterAStopOrTheEndAndItsClockEndsAtDestroy() throws Exception {
        // a call in a wrong state puts the player in its error state, as on a device
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Row 0 is tone 01, 65 seconds long.
        row(list().get().recyclerviewListData, 0, R.id.itemClick).performClick();
        ActivityController<NewRingtoneShowActivity> screen = Robolectric.buildActivity(NewRingtoneShowActivity.class, next()).setup();
        NewRingtoneShowActivity player = screen.get();
        player.playAndPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        screen.pause().resume(); // left and back: the player was stopped
        player.playAndPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Progress between 0 and 4000 after two seconds shows playback restarted from zero rather
        // than resuming near the 6000 ms reached before the pause.
        assertTrue(player.MusicSeekBar.getProgress() > 0 && player.MusicSeekBar.getProgress() < 4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70)); // to the tone's end
        player.playAndPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The same check after the tone has run to its end: a restart, not a position near 65000.
        assertTrue(player.MusicSeekBar.getProgress() > 0 && player.MusicSeekBar.getProgress() < 4000);
        screen.destroy();
        // After destroy no message with what 0 stays queued on the player's handler, so its
        // updates stop with the screen.
        assertFalse(player.handler.hasMessages(0));
    }

    @Test
    public void withNoNetworkTheSpinnersStop() throws Exception {
        // StandIn.online is a static switch, so the finally block turns it back on for the tests
        // that follow.
        StandIn.online(false);
        try {
            NewRingToneCategoryActivity categories = Robolectric.buildActivity(NewRingToneCategoryActivity.class).setup().get();
            // Without network each screen must still hide its spinner, which shows the failure
            // path reaches the UI.
            StandIn.waitFor(() -> categories.progress.getVisibility() == View.GONE);
            NewRingtoneListActivity list = Robolectric.buildActivity(NewRingtoneListActivity.class,
                    new Intent(app, NewRingtoneListActivity.class).putExtra("categoryName", "Trending")).setup().get();
            StandIn.waitFor(() -> list.progress.getVisibility() == View.GONE);
        } finally {
            StandIn.online(true);
        }
    }

    /**
     * Row 3 is "Trending Tone 04". Each test calls this once per tone type, so the system default
     * for that type is still null until this call sets it, and the wait cannot pass early.
     */
    private Uri setFromPlayer(int option, int type) throws Exception {
        NewRingtoneShowActivity player = player(3);
        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        StandIn.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(player, type) != null);
        return RingtoneManager.getActualDefaultRingtoneUri(player, type);
    }

    @Test
    public void setAsRingtoneNotificationAndAlarm() throws Exception {
        Uri ringtone = setFromPlayer(R.id.setRingtone, RingtoneManager.TYPE_RINGTONE);
        // The toast and the MediaStore title both keep the ".wav" file name.
        assertEquals("Trending Tone 04.wav is set as your ringtone", ShadowToast.getTextOfLatestToast());
        try (Cursor row = app.getContentResolver().query(ringtone, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Trending Tone 04.wav", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
            assertEquals(app.getString(R.string.app_name), row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            // The row is flagged as a ringtone, with the app's name stored as artist.
            assertEquals(1, row.getInt(row.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)));
        }
        try (InputStream in = app.getContentResolver().openInputStream(ringtone)) {
            // The stored audio has as many bytes as the stub file. The relative path resolves
            // against the working directory, which must be the project root.
            assertEquals(Paths.get("stubs/server/data/ringtone/Trending/Trending Tone 04.wav").toFile().length(), in.available());
        }
        // the same tone set again reuses its row
        assertEquals(ringtone, setFromPlayer(R.id.setNotification, RingtoneManager.TYPE_NOTIFICATION));
        // Setting the notification and alarm returns the ringtone's URI again, and the query below
        // finds exactly one row with that title after all three sets.
        assertEquals(ringtone, setFromPlayer(R.id.setAlarm, RingtoneManager.TYPE_ALARM));
        try (Cursor rows = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.TITLE + "=?", new String[]{"Trending Tone 04.wav"}, null)) {
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void shareAndCallerTune() throws Exception {
        NewRingtoneShowActivity player = player(1);
        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setShare).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser appears only after background work, so started activities are polled. The
        // one-element array carries the result out because a lambda can only capture effectively
        // final locals.
        StandIn.waitFor(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", send.getType());
        // The shared stream is a MediaStore content URI, not a file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setCallertune).performClick();
        Intent callerTune = next();
        assertEquals(SetCallertuneShowActivity.class.getName(), callerTune.getComponent().getClassName());
        SetCallertuneShowActivity screen = Robolectric.buildActivity(SetCallertuneShowActivity.class, callerTune).setup().get();
        screen.findViewById(R.id.back).performClick();
        // The first back press does not finish the caller-tune screen. After five seconds SetLay1
        // is visible, and a second press finishes it.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.SetLay1).getVisibility());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyPlayCountThPreviewPlaysAfterTheAdAndEndsReleased() throws Exception {
        ActivityController<NewRingtoneListActivity> list = list();
        for (int position = 0; position < 3; position++) {
            // Three preview presses on rows 0 to 2. The wait checks only that a preview ends up
            // playing.
            row(list.get().recyclerviewListData, position, R.id.ringtonePlay).performClick();
        }
        StandIn.waitFor(() -> RingtoneListAdapter.mediaPlayer != null && RingtoneListAdapter.mediaPlayer.isPlaying());
        // 66 seconds covers a 65-second tone, after which the adapter's static player has been
        // released to null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
        assertNull(RingtoneListAdapter.mediaPlayer);
        // Pause and resume with no preview player must not throw, which the test passes only if
        // they handle the null.
        list.pause().resume();
    }

    @Test
    public void settingWaitsForWriteSettingsAccessThenSetsTheParkedTone() throws Exception {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With the write-settings app op refused, setting a tone must first ask for that access
        // instead of writing.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        NewRingtoneShowActivity player = player(5);
        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result comes back, and the held tone (row 5, tone 06)
        // becomes the alarm with no further click.
        shadowOf(player).receiveResult(settings, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_ALARM) != null);
        assertEquals("Trending Tone 06.wav is set as your alarm tone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedDownloadSetsNothingNowOrOnRetry() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds a download URL from the api URL property by replacing "api/" with a file path the
        // server refuses. The property must be set or this throws NullPointerException.
        String missing = System.getProperty("tipalo.api.url").replace("api/", "ringtone/Trending/Missing.wav");
        for (int attempt = 0; attempt < 2; attempt++) {
            // Clearing toasts makes each attempt's wait see only the toast of that attempt.
            ShadowToast.reset();
            new SetTone("Missing.wav", "Missing.wav", missing, RingtoneManager.TYPE_RINGTONE, screen).execute("");
            StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.dwld_error), ShadowToast.getTextOfLatestToast());
        }
        // Neither the first attempt nor the retry leaves a default ringtone set.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
    }
}
