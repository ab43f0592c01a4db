/*
 * Robolectric tests of SplashActivity's routing after it fetches the config. A first run goes to
 * the intro and later runs go to the dashboard. The tests also cover a retired app, being offline,
 * a failed fetch, a config value of the wrong type, and a launch carrying a "link" extra. Each
 * test sets up the config with StandIn first and then builds a fresh splash.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstRunGoesToIntroLaterRunsToDashboard() throws Exception {
        StandIn.start();
        SplashActivity splash = launch();
        Intent next = StandIn.next(splash);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The interstitial priority read from the config is kept in a static field.
        assertEquals("admob", SplashActivity.interPrio_pg1);

        // commit() writes the flag at once, so the next launch reads it and goes to the dashboard.
        RuntimeEnvironment.getApplication().getSharedPreferences("SPLASH", Context.MODE_PRIVATE)
                .edit().putBoolean("splash", true).commit();
        assertEquals(DashBoardActivity.class.getName(), StandIn.next(launch()).getComponent().getClassName());
    }

    @Test
    public void retiredAppGoesToRemoveScreenWhichOpensTheNewLink() throws Exception {
        // With status 1 the app counts as retired, and the remove screen's install button opens
        // the given link.
        StandIn.config("\"status\": 0, \"link\": \"\"", "\"status\": 1, \"link\": \"https://apps.example/new\"");
        Intent next = StandIn.next(launch());
        assertEquals(ActivityRemove.class.getName(), next.getComponent().getClassName());

        ActivityRemove remove = Robolectric.buildActivity(ActivityRemove.class, next).setup().get();
        remove.findViewById(R.id.installnow).performClick();
        Intent view = shadowOf(remove).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/new", view.getDataString());
    }

    @Test
    public void offlineShowsErrorDialogWhoseOkClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network takes the offline path: a toast, then an error alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error..!!", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the OK click before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedRequestShowsNetworkDialogAfterFiveSeconds() throws Exception {
        // The fetch is pointed at a missing file under the address StandIn.start returns.
        System.setProperty("tipalo.config.url", StandIn.start() + "missing.json");
        SplashActivity splash = launch();
        // Polls until the failure is logged under "errorM", for at most 10 s.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("errorM").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The dialog waits five seconds of main-looper time after the failure, so none exists yet.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.close).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linkExtraOpensOnlyTheLink() throws Exception {
        StandIn.start();
        // Clearing the static field lets the loop tell when the config has loaded.
        SplashActivity.interPrio_pg1 = null;
        Intent launcher = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("link", "https://news.example/item");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        for (int i = 0; i < 200 && SplashActivity.interPrio_pg1 == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("admob", SplashActivity.interPrio_pg1);
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/item", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The link is the only thing started: no intro or dashboard follows.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aConfigValueOfTheWrongTypeShowsTheNetworkDialog() throws Exception {
        // INTER_FINISH is a string where a number is expected, so reading the config fails, the
        // network dialog shows, and nothing is started.
        StandIn.config("\"INTER_FINISH\": 0", "\"INTER_FINISH\": \"no\"");
        SplashActivity splash = launch();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
