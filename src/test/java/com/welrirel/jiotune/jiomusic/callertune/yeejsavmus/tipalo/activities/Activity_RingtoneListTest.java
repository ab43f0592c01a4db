/*
 * Drives Activity_RingtoneList under Robolectric against the server that StandIn.start brings up.
 * It checks the loaded list, search, preview playback, and each action of the row's set dialog.
 * Every test starts from openList, which fixes media durations and network type names, opens the
 * screen, grants write settings and storage, and waits until rows are laid out and every queued
 * Volley request has finished. waitFor is the shared polling loop that advances the main looper
 * while background threads get real time. Tests that repoint Const.URL put it back in a finally
 * block, because the field is static and later tests read it.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.adapter.ExpandableRecyclerView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.fragment.GenralFragment;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.Const;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SlidingTabLayout;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The tone list of the older screens, served by the content stand-in through the keys stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Activity_RingtoneListTest {
    /**
     * A new activity for each test, built in openList; the helpers read its system services,
     * shadow and views.
     */
    private Activity_RingtoneList list;
    /**
     * Assigned inside the waitFor condition in openList, so it stays null until the recycler view
     * exists. Child indexes cover only rows that are currently laid out, not every adapter item.
     */
    private RecyclerView rows;

    /**
     * Runs once, before any test in this class.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    /** The host's part: a contacts app with one contact, whose custom ringtone update is kept. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so a test can read it after the provider instance has handled the call. It is
         * never cleared, so it keeps the last values written by any earlier test.
         */
        static ContentValues updated;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort, and always answers with one row whose
         * id is 7, the id that the assign test appends to the picked contact URI.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[]{"7", "Alice"});
            return cursor;
        }
        /**
         * Keeps the values and reports one changed row, whatever the URI or selection.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { updated = v; return 1; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /**
     * The deadline is 15000 ms of wall time from the call. The condition is checked only after an
     * idle, so even a condition that is already true costs one 20 ms step.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // lets the main looper run what is due, frames included
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            // Once wall time passes the deadline, this assertion fails the test with "timed out"
            // instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances only looper time, so this real sleep gives network and download
            // threads time to post their results.
            Thread.sleep(20);
        }
    }

    /**
     * Switches the WRITE_SETTINGS app op for this process's uid and package between allowed and
     * errored, which is how tests choose whether the screen may change system settings.
     */
    private void allowWriteSettings(boolean allow) {
        AppOpsManager appOps = (AppOpsManager) list.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), list.getPackageName(),
                allow ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * The order matters. The listener must be added before the activity is built so the first load
     * is counted, and the grant must come after setup because only then is a permission request
     * recorded.
     */
    @Before
    public void openList() throws Exception {
        // the host's media player "plays" every tone for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the host's networks carry their type names, as a device's do
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            // NetworkInfo has no public setter for its type name, so the field is written by
            // reflection. Wi-Fi networks get "WIFI" and every other type gets "MOBILE".
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // the grant below builds the page again, and each build loads the list: wait for every answer
        RequestQueue queue = MySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // Queued requests minus finished requests. Zero means every load started by the first
        // build and by the rebuild has been answered.
        AtomicInteger unanswered = new AtomicInteger();
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) unanswered.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) unanswered.decrementAndGet();
        };
        queue.addRequestEventListener(counter);
        list = Robolectric.buildActivity(Activity_RingtoneList.class).setup().get();
        // Allowed before the storage grant so that later set actions go straight through instead
        // of showing the write-settings dialog.
        allowWriteSettings(true);
        // the host grants the storage permission the screen asks for
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        // Reports the first requested permission as granted (0 is PERMISSION_GRANTED).
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        // Drops the intents started while opening, so started() sees only intents caused by the
        // test itself.
        shadowOf(list).clearNextStartedActivities();
        // rows is looked up again on every poll because the rebuilt page may replace the view. The
        // wait ends only when rows are shown and no request is still pending.
        waitFor(() -> (rows = list.findViewById(R.id.recyclerView)) != null && rows.getChildCount() > 0 && unanswered.get() == 0);
        // Removed so requests made by the test body are not counted and the listener does not
        // outlive this activity.
        queue.removeRequestEventListener(counter);
    }

    /**
     * Reads the name text of the laid-out child at that index. It throws if the row is not on
     * screen.
     */
    private TextView title(int row) {
        return rows.getChildAt(row).findViewById(R.id.myring_list_name);
    }

    /** Opens row 0's "set" dialog and taps one of its buttons. */
    private void setFirstTone(int button) {
        // Row 0 is "Happy Tune", as the Hot-tab test checks, so every set test acts on that tone.
        rows.getChildAt(0).findViewById(R.id.myring_list_setting).performClick();
        // The button is looked up in the most recent dialog, which is the one the setting icon
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() throws InterruptedException {
        // Waits for the peek and then pops the intent, so each call consumes exactly one started
        // activity.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsTheServersTonesUnderTheHotTab() {
        SlidingTabLayout tabs = list.findViewById(R.id.tabLayout);
        // The first child of the tab strip is the first tab, and the text of its first child is
        // that tab's label.
        assertEquals("Hot", ((TextView) ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Happy Tune", title(0).getText().toString());
        assertEquals("Soft Chime", title(4).getText().toString());
        // The server answers with five tones, so the adapter holds exactly five items.
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    @Test
    public void aReloadReplacesTheList() throws Exception {
        ((GenralFragment) Activity_RingtoneList.mAdapter.getFragment(0)).loadMusicData();
        // Captured right after loadMusicData, so this is the progress dialog that the reload
        // shows.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        // Still 5 after the reload, so the new answer replaces the old items rather than being
        // appended to them.
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    @Test
    public void searchKeepsMatchingTitles() throws Exception {
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // "BELL" in upper case still finds "Morning Bell", so the filter ignores case. Passing
        // false changes the query without submitting it.
        search.setQuery("BELL", false);
        // Only one row stays on screen once the filter has run.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Morning Bell", title(0).getText().toString());
    }

    @Test
    public void playPreviewsTheToneAndTappingAgainStops() {
        // Uses row 1 so the test does not depend on row 0, which the set tests use.
        ImageView play = rows.getChildAt(1).findViewById(R.id.myring_list_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Activity_RingtoneList.mediaPlayer.isPlaying());
        // Looked up again because the row can be rebound after playback starts. The icon must have
        // been made from pause_music.
        ImageView shown = rows.getChildAt(1).findViewById(R.id.myring_list_play);
        assertEquals(R.drawable.pause_music, shadowOf(shown.getDrawable()).getCreatedFromResId());
        shown.performClick();
        // There is no idle between the second click and the check, so stopping must happen
        // synchronously inside the click handler.
        assertFalse(Activity_RingtoneList.mediaPlayer.isPlaying());
    }

    @Test
    public void aToneThatCannotBeReadIsNotStarted() {
        // the host's player fails on any call its state does not allow, such as a start before prepare
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // Takes the URL bound to row 2 so the injected exception is keyed to the same data source
        // the player will be given.
        String site = ((ExpandableRecyclerView.ListHeaderViewHolder) rows.getChildViewHolder(rows.getChildAt(2))).rItem.fileName;
        // Makes setDataSource for that source throw an IOException. With ASSERT behavior, any
        // later start before prepare would also fail the test.
        ShadowMediaPlayer.addException(DataSource.toDataSource(site), new IOException("unreadable"));
        rows.getChildAt(2).findViewById(R.id.myring_list_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Activity_RingtoneList.mediaPlayer.isPlaying());
    }

    @Test
    public void setAsRingtoneDownloadsRegistersAndSetsIt() throws Exception {
        // The ringtone button downloads row 0's tone and then sets it as the default ringtone.
        setFirstTone(R.id.ivRingtone);
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE) != null);
        // The download is saved under external storage, in a folder named after the app, with the
        // tone's title as the file name, and it must not be empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), list.getString(R.string.app_name) + "/Happy Tune").length() > 0);
        // The confirmation toast begins with the tone's title.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Happy Tune"));
    }

    @Test
    public void assignToContactSetsThePickedContactsRingtone() throws Exception {
        // Registers Contacts under the contacts authority, so the screen's contact query and
        // update reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        setFirstTone(R.id.ivContact);
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        // The contact action asks for permission with request code 1.
        assertEquals(1, ask.requestCode);
        // Grants both requested contact permissions, one result for each.
        list.onRequestPermissionsResult(1, ask.requestedPermissions, new int[]{0, 0});
        // Clears earlier intents so that started() returns the contact picker.
        shadowOf(list).clearNextStartedActivities();
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker with the URI of contact 7, the only row that Contacts returns.
        shadowOf(list).receiveResult(pick, Activity_RingtoneList.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        // The contact's custom ringtone must be a media-store content URI, so the tone was
        // registered before it was assigned.
        assertTrue(Contacts.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE).startsWith("content://media/"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Alice"));
    }

    @Test
    public void shareSendsTheToneFile() throws Exception {
        setFirstTone(R.id.ivShare);
        // The share action starts a chooser, and the send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a media-store content URI, not a file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));
    }

    @Test
    public void callerTuneOpensTheCards() throws Exception {
        setFirstTone(R.id.ivCallertunes);
        assertEquals(Activity_SetCard.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void afterGrantingWriteSettingsTheToneIsStillDownloadedAndSet() throws Exception {
        // Write settings is denied here so that the alarm action has to go through the permission
        // dialog.
        allowWriteSettings(false);
        setFirstTone(R.id.ivAlarm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must start the manage-write-settings screen for a result.
        ShadowActivity.IntentForResult settings = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        // Allowed before the result arrives, because the screen checks the permission again when
        // it gets the result.
        allowWriteSettings(true);
        shadowOf(list).receiveResult(settings.intent, Activity_RingtoneList.RESULT_OK, null);
        // The download and the alarm must still complete after the round trip to settings.
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_ALARM) != null);
    }

    @Test
    public void deniedPermissionsAreNotAskedForAgainAtOnce() {
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        // A denied storage result (-1 is PERMISSION_DENIED) with request code 5.
        list.onRequestPermissionsResult(5, ask.requestedPermissions, new int[]{-1});
        // A contacts result in which only the second permission is denied.
        list.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, new int[]{0, -1});
        // An identity check: the screen must not call requestPermissions again, so the last
        // recorded request is still the same object.
        assertTrue(ask == shadowOf(list).getLastRequestedPermission());
    }

    @Test
    public void searchAfterAFailedLoadKeepsTheScreen() throws Exception {
        // Saved so the finally block can put back the address that other tests depend on.
        String url = Const.URL;
        // nothing listens there, so the first load fails and no adapter is made
        Const.URL = "http://127.0.0.1:1/";
        try {
            // A second activity, opened while the one from openList is still alive. Its first load
            // fails.
            Activity_RingtoneList failed = Robolectric.buildActivity(Activity_RingtoneList.class).setup().get();
            Dialog spinner = ShadowDialog.getLatestDialog();
            // The spinner must close even though the load failed.
            waitFor(() -> !spinner.isShowing());
            Toolbar toolbar = failed.findViewById(R.id.toolbar);
            ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("bell", false);
        } finally {
            Const.URL = url;
        }
    }

    @Test
    public void anUnsuccessfulAnswerStillHidesTheSpinner() throws Exception {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 uses the default.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"isSucess\": false}".getBytes("UTF-8");
            // Status 200, so the failure is carried only by the flag in the body and not by HTTP.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        String url = Const.URL;
        Const.URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        try {
            ((GenralFragment) Activity_RingtoneList.mAdapter.getFragment(0)).loadMusicData();
            Dialog spinner = ShadowDialog.getLatestDialog();
            // The spinner is showing while the request is in flight.
            assertTrue(spinner.isShowing());
            waitFor(() -> !spinner.isShowing());
        } finally {
            Const.URL = url;
            // Stops the server at once, without waiting for open exchanges.
            failing.stop(0);
        }
    }

    /** Sets a tone through SetTone straight, and returns the toast it answers with. */
    private String setTone(String name, String url) throws InterruptedException {
        // Cleared so that the wait below cannot be satisfied by a toast from earlier in the test.
        ShadowToast.reset();
        // Created with the same name as title and file name, the ringtone type and the list
        // activity as context. The argument passed to execute is an empty string.
        new com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils.SetTone(name, name, url, RingtoneManager.TYPE_RINGTONE, list).execute("");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aBundledToneWithoutItsResourceFails() throws Exception {
        // With no URL, the name must match a bundled resource; no resource has this name, so
        // setting it fails with dwld_error.
        assertEquals(list.getString(R.string.dwld_error), setTone("No Such Tone.mp3", null));
    }

    @Test
    public void aDownloadThatBreaksOffSetsNothingNowOrOnRetry() throws Exception {
        HttpServer breaking = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        breaking.createContext("/", exchange -> {
            // A length of 0 means a chunked body. 4096 bytes are sent and flushed, then the
            // handler throws, so the body never gets its closing chunk.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new IllegalStateException("the connection breaks");
        });
        breaking.start();
        try {
            String url = "http://127.0.0.1:" + breaking.getAddress().getPort() + "/tone.mp3";
            assertEquals(list.getString(R.string.dwld_error), setTone("Broken Tone.mp3", url));
            // The same call again must fail too, so a partial file left by the first attempt is
            // not reused.
            assertEquals(list.getString(R.string.dwld_error), setTone("Broken Tone.mp3", url));
            // Neither attempt may change the default ringtone.
            assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE));
        } finally {
            breaking.stop(0);
        }
    }
}
