/*
 * Runs the Notification tile's screens against the content server that StandIn starts: the
 * category grid, the paged tone list with its search and previews, and the player with its
 * options. Before each test, tonePlayers fixes the ad and play-count settings, makes every
 * streamed tone report 65 s, and grants the audio permissions. The helpers chain the screens:
 * list() opens the Alerts category and waits for its four items, and playerScreen taps a row and
 * builds NotificationShowActivity from the intent that the tap started. Time is moved by idling
 * the main looper, either for set spans or through StandIn.waitFor while network results arrive.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SetCallertuneShowActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities.CutterDataListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Adapter.NotificationListAdapter;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.StandIn;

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
import org.robolectric.util.ReflectionHelpers;

/** The Notification tile's jobs, against the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * next() reads started intents through the application, not through one activity, since the
     * screen that starts them changes from step to step.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.tonePlayers();
    }

    /**
     * The RecyclerView binds no rows until it is measured and laid out; the 1080×4000 box gives it
     * room, and a position that is not bound yields null here and a NullPointerException.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Idles first so a start posted by the click has happened; getNextStartedActivity also removes
     * the intent from the queue, so each start is read once.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private ActivityController<NotificationListActivity> list() throws InterruptedException {
        ActivityController<NotificationListActivity> list = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(app, NotificationListActivity.class).putExtra("categoryName", "Alerts")).setup();
        // The Alerts category on the server holds four tones; waiting for that count means the
        // network fetch has landed on the adapter.
        StandIn.waitFor(() -> list.get().adapter.getItemCount() == 4);
        return list;
    }

    private NotificationShowActivity player(int position) throws InterruptedException {
        return playerScreen(position).get();
    }

    /**
     * Builds the player from the very intent the list started, so the player gets exactly the
     * extras the list sends.
     */
    private ActivityController<NotificationShowActivity> playerScreen(int position) throws InterruptedException {
        row(list().get().recyclerviewListData, position, R.id.itemClick).performClick();
        Intent intent = next();
        assertEquals(NotificationShowActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NotificationShowActivity> player = Robolectric.buildActivity(NotificationShowActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void categories() throws Exception {
        ActivityController<NotificationCategoryActivity> screen = Robolectric.buildActivity(NotificationCategoryActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // The server lists five categories, Trending first and Alerts last.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Trending", text(row(list, 0, R.id.categoryName)));
        assertEquals("Alerts", text(row(list, 4, R.id.categoryName)));
        row(list, 4, R.id.categoryName).performClick();
        Intent intent = next();
        assertEquals(NotificationListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Alerts", intent.getStringExtra("categoryName"));
        screen.get().findViewById(R.id.cutter).performClick();
        assertEquals(CutterDataListActivity.class.getName(), next().getComponent().getClassName());
        screen.get().findViewById(R.id.back).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void listLoadsTheNextPageOfTenOnScroll() throws Exception {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(app, NotificationListActivity.class).putExtra("categoryName", "Ringing")).setup().get();
        // The Ringing category's first page has ten items.
        StandIn.waitFor(() -> list.adapter.getItemCount() == 10);
        // Laying out the rows first lets the scroll to position 9 reach the list's end and ask for
        // the next page; the count rising to 12 shows that page brought two more.
        row(list.recyclerviewListData, 0, R.id.ringtoneName);
        list.recyclerviewListData.scrollToPosition(9);
        StandIn.waitFor(() -> list.adapter.getItemCount() == 12);
    }

    @Test
    public void listSearchesPreviewsAndOpensPlayer() throws Exception {
        NotificationListActivity list = list().get();
        assertEquals("Alerts", list.header.getText().toString());
        assertEquals("Alerts Alert 01", text(row(list.recyclerviewListData, 0, R.id.ringtoneName)));
        // The duration fills in once a preview player has reported 65000 ms, shown as 1:05.
        StandIn.waitFor(() -> "1:05".equals(text(row(list.recyclerviewListData, 0, R.id.ringtoneDuration))));

        SearchView search = list.findViewById(R.id.searchView);
        // The search matches ignoring case and on part of the name: "alert 03" matches only
        // "Alerts Alert 03".
        search.setQuery("alert 03", false);
        assertEquals(1, list.adapter.getItemCount());
        search.setQuery("nothing like it", false);
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.adapter.getItemCount());
        // After a query with no matches, "al" finds all four again, so each query filters the full
        // list and not the previous result.
        search.setQuery("al", false);
        assertEquals(4, list.adapter.getItemCount());

        row(list.recyclerviewListData, 1, R.id.ringtonePlay).performClick();
        StandIn.waitFor(() -> NotificationListAdapter.mediaPlayer != null && NotificationListAdapter.mediaPlayer.isPlaying());

        // The intent carries the whole loaded list and the paging state, so the player can step
        // through it and fetch more.
        row(list.recyclerviewListData, 2, R.id.itemClick).performClick();
        Intent intent = next();
        assertEquals("Alerts Alert 03", intent.getStringExtra("songName"));
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals(4, intent.getIntExtra("totalRecords", 0));
        assertEquals("Alerts", intent.getStringExtra("categoryName"));
        assertEquals(0, intent.getIntExtra("currentPage", -1));
        assertEquals(4, ((List<?>) intent.getSerializableExtra("ringtonesList")).size());
    }

    @Test
    public void playCountThPreviewPlaysAfterTheAdAndLeavingStopsIt() throws Exception {
        ActivityController<NotificationListActivity> list = list();
        for (int position = 0; position < 3; position++) {
            row(list.get().recyclerviewListData, position, R.id.ringtonePlay).performClick();
        }
        // the third play went through loadInterPriorityForPlay
        StandIn.waitFor(() -> NotificationListAdapter.mediaPlayer != null && NotificationListAdapter.mediaPlayer.isPlaying());
        // Pausing the screen must stop the preview, and destroying it releases the shared static
        // player and leaves it null.
        list.pause();
        assertFalse(NotificationListAdapter.mediaPlayer.isPlaying());
        list.stop().destroy();
        assertEquals(null, NotificationListAdapter.mediaPlayer);
    }

    @Test
    public void aPreviewThatEndedPlaysAgainOnTheNextTap() throws Exception {
        NotificationListActivity list = list().get();
        for (int tap = 0; tap < 2; tap++) {
            row(list.recyclerviewListData, 0, R.id.ringtonePlay).performClick();
            StandIn.waitFor(() -> NotificationListAdapter.mediaPlayer != null && NotificationListAdapter.mediaPlayer.isPlaying());
            // Every tone reports 65 s, so 70 s of looper time lets the preview end before the next
            // tap, which must start it again.
            idleFor(70);
        }
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(app, NotificationListActivity.class).putExtra("categoryName", "Ringing")).setup().get();
        StandIn.waitFor(() -> list.adapter.getItemCount() == 10);
        try {
            // Pointing the API at a port with no listener makes the next-page request fail; the
            // finally block restores it even if a step throws, since the property outlives this
            // test.
            StandIn.online(false);
            row(list.recyclerviewListData, 0, R.id.ringtoneName);
            list.recyclerviewListData.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            StandIn.online(true);
        }
        // to[0] goes 9, 0, 9, ... (9 - 0, then 9 - 9), so each round scrolls away and back, giving
        // the list a new chance to ask for the page that failed.
        int[] to = {0};
        StandIn.waitFor(() -> {
            list.recyclerviewListData.scrollToPosition(to[0] = 9 - to[0]);
            return list.adapter.getItemCount() == 12;
        });
    }

    @Test
    public void playerPlaysStepsSeeksAndShowsInfo() throws Exception {
        NotificationShowActivity player = player(0);
        assertEquals("Alerts Alert 01", player.SongName1.getText().toString());
        // One tap starts playback; 3 s of looper time must move the seek bar past 1000 ms.
        player.playAndPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.MusicSeekBar.getProgress() >= 1000);
        assertEquals("01:05", player.EndTime.getText().toString());
        SeekBar seekBar = player.MusicSeekBar;
        // Calls the listener as a drag would (fromUser true), so the start label shows the new
        // place, 30000 ms as 00:30.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        assertEquals("00:30", player.StartTime.getText().toString());

        player.playNext.performClick();
        assertEquals("Alerts Alert 02", player.SongName1.getText().toString());
        // From the second item, one Previous goes back to the first, and a second one would go
        // before it, which is refused with the toast.
        player.playPrevious.performClick();
        player.playPrevious.performClick();
        assertEquals("End of the list", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.info).performClick();
        // Picks the notice entry from the info popup; its dialog shows the folder the tone is kept
        // in, ending in /Notification.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.notice, 0);
        String path = text(ShadowDialog.getLatestDialog().findViewById(R.id.path));
        assertTrue(path, path.startsWith("Path :- ") && path.endsWith("/Notification"));
    }

    @Test
    public void playAfterTheScreenCameBackStartsAgain() throws Exception {
        // as on a device (not Robolectric's default): a call in a wrong state puts the player in its error state
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ActivityController<NotificationShowActivity> screen = playerScreen(0);
        // The screen is paused and resumed before the first play; with EMULATE, a call in a wrong
        // state would leave the player in its error state and the bar would not move.
        screen.pause().resume().get().playAndPause.performClick();
        idleFor(3);
        assertTrue(screen.get().MusicSeekBar.getProgress() >= 1000);
    }

    @Test
    public void afterATrackEndedTheNextOneShowsItsTime() throws Exception {
        NotificationShowActivity player = player(0);
        player.playAndPause.performClick();
        // 70 s is past the 65 s every tone reports, so the first track has ended before Next is
        // pressed.
        idleFor(70);
        player.playNext.performClick();
        idleFor(3);
        String time = player.StartTime.getText().toString();
        // The new track's time starts near zero instead of staying at the ended one's length.
        assertTrue(time, time.startsWith("00:0"));
    }

    @Test
    public void leavingThePlayerReleasesItAndEndsItsLoops() throws Exception {
        ActivityController<NotificationShowActivity> screen = playerScreen(0);
        NotificationShowActivity player = screen.get();
        player.playAndPause.performClick();
        idleFor(2);
        // The player is private, so it is read by reflection to check its state after destroy.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        // Once destroyed, no message with what 0 is left on the handler, and a value put on the
        // seek bar is still there 2 s later, so no loop keeps writing progress.
        assertFalse(player.handler.hasMessages(0));
        player.MusicSeekBar.setProgress(12345);
        idleFor(2);
        assertEquals(12345, player.MusicSeekBar.getProgress());
    }

    @Test
    public void nextAtTheEndFetchesTheNextPageThenStops() throws Exception {
        NotificationShowActivity player = player(3);
        // The last loaded item: Next asks for the next page, and says "End of the list" once that page came back empty.
        StandIn.waitFor(() -> {
            player.playNext.performClick();
            return "End of the list".equals(ShadowToast.getTextOfLatestToast());
        });
        // Running out of items leaves the title on the fourth tone, the last one loaded.
        assertEquals("Alerts Alert 04", player.SongName1.getText().toString());
    }

    @Test
    public void optionsWaitForTheWriteSettingsGrant() throws Exception {
        NotificationShowActivity player = player(0);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With the WRITE_SETTINGS app op refused, the options button has to open the grant screen
        // instead of its dialog.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Clears earlier dialogs, so a null latest dialog shows that this click opened none.
        ShadowDialog.reset();
        player.findViewById(R.id.setupPop).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next().getAction());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the second tone in the player, picks one option from the setup dialog and waits until
     * the system default for that type points at a media row, then checks that row's title and
     * that its flag column is 1.
     */
    private void setFromPlayer(int option, int type, String flag) throws Exception {
        NotificationShowActivity player = player(1);
        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        StandIn.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(player, type) != null);
        try (Cursor row = app.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(player, type), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Alerts Alert 02.wav", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
            assertEquals(1, row.getInt(row.getColumnIndexOrThrow(flag)));
        }
    }

    @Test
    public void setAsNotificationRingtoneAndAlarm() throws Exception {
        setFromPlayer(R.id.setNotification, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.Media.IS_NOTIFICATION);
        // Each call builds a fresh list and player, so the three settings run one after another
        // without sharing a screen.
        assertEquals("Alerts Alert 02.wav is set as your notification tone", ShadowToast.getTextOfLatestToast());
        setFromPlayer(R.id.setRingtone, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.Media.IS_RINGTONE);
        setFromPlayer(R.id.setAlarm, RingtoneManager.TYPE_ALARM, MediaStore.Audio.Media.IS_ALARM);
    }

    @Test
    public void shareAndCallerTune() throws Exception {
        NotificationShowActivity player = player(2);
        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setShare).performClick();
        // The chooser is started only after the share work ends, hence the wait; peek leaves it
        // queued for the get below.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", send.getType());
        // The shared stream is a MediaStore content URI rather than a file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        player.findViewById(R.id.setupPop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.setCallertune).performClick();
        assertEquals(SetCallertuneShowActivity.class.getName(), next().getComponent().getClassName());
    }
}
