/*
 * Robolectric tests of DashBoardActivity, reached the way a later launch reaches it: the "splash"
 * flag is set and SplashActivity's next intent is used to build the dashboard. Each test first
 * calls StandIn.start or StandIn.config, and then open(). Clicks are checked through the intent
 * StandIn.next reports, the drawer through settle(), and dialogs and toasts through the
 * Robolectric shadows.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Cutter.activities.CutterActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Dialog.RateDialog;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Notifications.Activity.NotificationCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ringtone.Activity.NewRingToneCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.SpeechRingtone.Activity.CreateRingtoneActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.DownloadListActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperCategoryActivity;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity.WallpaperListActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    /**
     * This is the expected store listing for the app's package, checked in the share text and in
     * both update dialogs.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo";
    private DashBoardActivity dash;

    /** A later run: the splash fetches the config and routes here. */
    private void open() throws Exception {
        // commit() writes the flag before the splash reads it; true makes the splash route to the
        // dashboard instead of the intro.
        RuntimeEnvironment.getApplication().getSharedPreferences("SPLASH", Context.MODE_PRIVATE).edit().putBoolean("splash", true).commit();
        // The dashboard gets the splash's own intent, so it receives whatever extras the splash
        // passes on.
        Intent next = StandIn.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        dash = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
    }

    private Intent click(int id) throws Exception {
        dash.findViewById(id).performClick();
        return StandIn.next(dash);
    }

    /** A second of frames: the drawer slides in computeScroll, which runs on draws this host does not make. */
    private void settle() {
        DrawerLayout drawer = dash.findViewById(R.id.drawer);
        for (int i = 0; i < 50; i++) {
            // Idling first runs posted work and moves the clock, then computeScroll moves the
            // drawer for that time; 50 steps of 20 ms make one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void homeTilesOpenTheirScreensAndVersionIsShown() throws Exception {
        StandIn.start();
        open();
        // Both version views show the same text, and the update banner stays hidden because the
        // config's version is not newer.
        assertEquals("Version 5.0.7", ((TextView) dash.findViewById(R.id.version)).getText().toString());
        assertEquals("Version 5.0.7", ((TextView) dash.findViewById(R.id.v)).getText().toString());
        assertEquals(View.GONE, dash.findViewById(R.id.bottomUpdate).getVisibility());

        // These are parallel arrays: tile i must open screens[i].
        int[] tiles = {R.id.ringtones, R.id.createringtone, R.id.notification, R.id.wallpaper, R.id.mp3Cutter};
        Class<?>[] screens = {NewRingToneCategoryActivity.class, CreateRingtoneActivity.class,
                NotificationCategoryActivity.class, WallpaperCategoryActivity.class, CutterActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), click(tiles[i]).getComponent().getClassName());
        }
    }

    @Test
    public void stripShowsTheFirstSixWallpaperCategories() throws Exception {
        StandIn.start();
        open();
        RecyclerView strip = dash.findViewById(R.id.wallRecyclerView);
        // The strip's adapter is set only after a fetch off the main thread. The real sleep lets
        // that work run, the idle delivers its result, and the loop waits at most 200 × 50 ms = 10
        // s.
        for (int i = 0; i < 200 && strip.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Six tiles, although the wallpaper tile below passes nine categories, so the strip shows
        // only the first six.
        assertEquals(6, strip.getAdapter().getItemCount());
        settle();
        String first = ((TextView) strip.getChildAt(0).findViewById(R.id.categoryName)).getText().toString();
        strip.getChildAt(0).performClick();
        Intent list = StandIn.next(dash);
        assertEquals(WallpaperListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen gets the name shown on the tapped tile.
        assertEquals(first, list.getStringExtra("categoryName"));

        // The whole list of nine categories is passed as a Serializable under "modelResponses".
        assertEquals(9, ((List<?>) click(R.id.wallpaper).getSerializableExtra("modelResponses")).size());
    }

    @Test
    public void menuOpensDrawerAndEachItemActsAndClosesIt() throws Exception {
        StandIn.start();
        open();
        DrawerLayout drawer = dash.findViewById(R.id.drawer);
        // Every item must close the drawer; only indices 0, 5, 6, 7, 8 and 9 are checked for what
        // they start.
        int[] items = {R.id.drawerRingTone, R.id.drawerNotification, R.id.drawerWallpaper, R.id.drawerCreateRingTone,
                R.id.drawerMP3Cutter, R.id.drawerDownload, R.id.drawerMessage, R.id.drawerpp, R.id.drawershare, R.id.drawerFeedback};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // The menu is opened again each round because the last item closed the drawer.
            dash.findViewById(R.id.menu).performClick();
            settle();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            started[i] = click(items[i]);
            settle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        assertEquals(NewRingToneCategoryActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(DownloadListActivity.class.getName(), started[5].getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), started[6].getComponent().getClassName());
        assertEquals("https://privacy-policy.example/caller-tune-policy.html", started[7].getDataString());
        // Share and feedback start choosers, so the real intent sits under EXTRA_INTENT.
        Intent share = started[8].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        Intent mail = started[9].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(dash.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Rate is checked on its own because it shows a RateDialog instead of starting an
        // activity.
        dash.findViewById(R.id.drawerrate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }

    @Test
    public void backClosesDrawerThenAsksForRatingOnceThenExitsOnTwoQuickPresses() throws Exception {
        StandIn.start();
        open();
        dash.findViewById(R.id.menu).performClick();
        settle();
        // With the drawer open, back only closes the drawer and asks for no rating.
        dash.onBackPressed();
        settle();
        assertFalse(((DrawerLayout) dash.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);

        // The next back shows the rating dialog.
        dash.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        rate.dismiss();

        // After the rating was asked for, back warns instead of exiting.
        dash.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the quick-press window, so the next press counts as a first press again
        // and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
        // The rating dialog is not shown a second time.
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionShowsBannerAndUpdateDialog() throws Exception {
        // The config now reports version 5.0.10 with is_show 1. This needs a part-by-part number
        // compare: 10 > 7 makes it newer, while a plain string compare would rank "5.0.10" below
        // "5.0.7".
        StandIn.config("\"code\": \"5.0.7\", \"is_show\": 0", "\"code\": \"5.0.10\", \"is_show\": 1");
        open();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.bottomUpdate).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For an optional update, layout 2 is hidden, the dialog can be cancelled, and "later"
        // closes it.
        assertEquals(View.GONE, dialog.findViewById(R.id.updateLay2).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());

        // The banner's Update button opens the dialog again, and its update button goes to the
        // store.
        dash.findViewById(R.id.Update).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.update).performClick();
        assertEquals(STORE, shadowOf(dash).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateAndCannotBeCancelled() throws Exception {
        // With is_force 1 the dialog shows only the compulsory layout and cannot be cancelled.
        StandIn.config("\"code\": \"5.0.7\", \"is_show\": 0, \"is_force\": 0", "\"code\": \"5.1\", \"is_show\": 1, \"is_force\": 1");
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.updateLay1).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.updatecompulsory).performClick();
        assertEquals(STORE, shadowOf(dash).getNextStartedActivity().getDataString());
    }

    @Test
    public void withAdsOnBannerGoesIntoBannerAdAndFailedAdsStillLetTilesOpen() throws Exception {
        // Ads are switched on with a banner unit, and facebook goes first for interstitials.
        StandIn.config("\"FB\": 0, \"GOOGLEADMOBE\": 0", "\"FB\": 1, \"GOOGLEADMOBE\": 1",
                "\"google_banner\": \"null\"", "\"google_banner\": \"banner-unit\"",
                "\"inter_priority\": \"admob\"", "\"inter_priority\": \"facebook\"");
        open();
        assertTrue(((ViewGroup) dash.findViewById(R.id.bannerAD)).getChildAt(0) instanceof AdView);
        // Tapping twice checks that the tile still opens its screen after a first ad attempt.
        for (int i = 0; i < 2; i++) {
            assertEquals(NewRingToneCategoryActivity.class.getName(), click(R.id.ringtones).getComponent().getClassName());
        }
    }
}
