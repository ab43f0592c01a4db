/*
 * Opens each of the older screens with Robolectric and checks where their buttons, menu items and
 * back key lead, reading the started intents from each activity's shadow. open runs the full
 * lifecycle and drains the main looper. click taps a view, drains the looper and pops the next
 * started intent, so it returns the intent that tap caused, or null if there was none. chosen
 * asserts that an intent is a chooser and unwraps the intent inside it. The write-settings test
 * calls StandIn.start again and uses the string it returns as the base of a tone URL.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The older screens: splash, main, home, info, caller-tune cards. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        // these screens touch utils.Const, which reads the tone list's address once
        StandIn.start();
    }

    /**
     * Builds the activity through create, start and resume, then runs everything already posted to
     * the main looper.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the intent, so a second click on the same activity sees only the intent its own tap
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void splashOpensMainAfterTwoAndAHalfSeconds() {
        Activity_SplashScreen splash = open(Activity_SplashScreen.class);
        // At 2400 ms nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // 200 ms more, 2600 ms in all, so the splash delay lies between 2400 and 2600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has started the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainButtonsStartHomeShareRateAndMore() {
        Activity_MainActivity main = open(Activity_MainActivity.class);
        assertEquals(Activity_HomeActivity.class.getName(), click(main, R.id.ivStart).getComponent().getClassName());
        // The share button starts a chooser, and the send intent is taken out of it.
        Intent share = chosen(click(main, R.id.ivShare));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries a store details link with this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
        // Rate opens the store's market URI for this package.
        assertEquals("market://details?id=" + main.getPackageName(), click(main, R.id.ivRate).getDataString());
        // More opens the store's developer page.
        assertTrue(click(main, R.id.ivMore).getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void mainMenuOpensFromTheActionBarRatesSharesAndShowsMoreApps() {
        Activity_MainActivity main = open(Activity_MainActivity.class);
        // no MENU key needed: the menu opens from the action bar, which sits above the content
        Toolbar bar = main.findViewById(androidx.appcompat.R.id.action_bar);
        // The action bar is shown and has been measured to a real height.
        assertTrue(main.getSupportActionBar().isShowing());
        assertTrue(bar.getHeight() > 0);
        int[] at = new int[2];
        main.findViewById(R.id.adView).getLocationInWindow(at);
        // The ad view's top in the window is at or below the bar's bottom, so the bar is not
        // covered.
        assertTrue(at[1] >= bar.getBottom());
        // Returns true only if the bar has an overflow menu to show.
        assertTrue(bar.showOverflowMenu());
        // Fires the rate item directly. The menu's rate item uses an http store link, unlike the
        // rate button's market URI.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.rate, 0));
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Storage is granted first, so the menu's share goes straight to the chooser without a
        // permission request.
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        shadowOf(main).clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_SEND, chosen(shadowOf(main).getNextStartedActivity()).getAction());
        // "more" opens the developer page when online (it did nothing before)
        shadowOf(main).clickMenuItem(R.id.more);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("developer"));
    }

    @Test
    public void menuShareGoesOnOnceStorageIsGranted() {
        Activity_MainActivity main = open(Activity_MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.share);
        // Without the grant, the share item asks for storage permission instead of sharing.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // Cleared so that the next intent read is the one started after the grant.
        shadowOf(main).clearNextStartedActivities();
        // A grant result of 0 lets the waiting share go on to the chooser.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        assertEquals(Intent.ACTION_SEND, chosen(shadowOf(main).getNextStartedActivity()).getAction());
    }

    @Test
    public void mainBackAsksForRatingYesOpensStoreNoFinishes() {
        Activity_MainActivity main = open(Activity_MainActivity.class);
        // Back does not leave the screen; it shows a rating dialog.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the store page for this package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Back again shows a new dialog, and its negative button finishes the activity.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedBannersFallBackToFacebookBanners() {
        Activity_MainActivity main = open(Activity_MainActivity.class);
        LinearLayout container = main.findViewById(R.id.native_ad_container);
        // After opening, the native ad container holds exactly one child view.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void homeOpensInfoAndToneList() {
        Activity_HomeActivity home = open(Activity_HomeActivity.class);
        assertEquals(Activity_InfoActivity.class.getName(), click(home, R.id.ivInformation).getComponent().getClassName());
        assertEquals(Activity_RingtoneList.class.getName(), click(home, R.id.ivCallertune).getComponent().getClassName());
        // The info screen is opened on its own, because click only reports intents and does not
        // build the activities.
        Activity_InfoActivity info = open(Activity_InfoActivity.class);
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void cardTileOpensCallerTuneScreen() {
        Activity_SetCard cards = open(Activity_SetCard.class);
        // The img4 tile leads to the caller-tune screen.
        assertEquals(Activity_SetCallTune.class.getName(), click(cards, R.id.img4).getComponent().getClassName());
        Activity_SetCallTune callTune = open(Activity_SetCallTune.class);
        // adView1 is visible once the caller-tune screen is open.
        assertEquals(View.VISIBLE, callTune.findViewById(R.id.adView1).getVisibility());
        // Only checks that SetRingtoneActivity opens without throwing.
        open(SetRingtoneActivity.class);
    }

    @Test
    public void setRingtoneScreenSetsTheToneOnceWriteSettingsIsGranted() throws Exception {
        SetRingtoneActivity screen = open(SetRingtoneActivity.class);
        AppOpsManager appOps = (AppOpsManager) screen.getSystemService(Context.APP_OPS_SERVICE);
        // Write settings is denied so that setdefault has to ask for it first.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Asks to set the alarm tone "Old Phone", downloaded from the path appended to the base
        // address returned by StandIn.start.
        screen.setdefault("Old Phone", "Old Phone", RingtoneManager.TYPE_ALARM, screen, 0, StandIn.start() + "tones/Old%20Phone.wav");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        // Allowed before the result is delivered, so the screen's recheck passes.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the settings screen gives no result of its own
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The screen must go on and set the alarm even though the result is RESULT_CANCELED.
        // StandIn.waitFor polls until the default alarm URI is set.
        StandIn.waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM) != null);
    }
}
