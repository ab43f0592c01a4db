/*
 * Checks that Utils' three ad gates each hand control back exactly once when every ad unit id is
 * set to "null", for each priority value, an unknown one ("none") and null included. A plain
 * AppCompatActivity hosts the calls, and the main looper is drained before counting so that
 * callbacks posted rather than run at once are counted too.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** With no ad served, every gate lets the caller go on exactly once, whatever the priority. */
    @Test
    public void everyAdGateReachesOnAdDismissedOnceWhenNoAdLoads() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SplashActivity.screenChangeCount = 1;
        SplashActivity.googleInter = SplashActivity.googleReward = "null";
        SplashActivity.gadxInter = SplashActivity.gadxReward = "null";
        SplashActivity.fbInter = SplashActivity.fbInter1 = SplashActivity.fbReward = SplashActivity.fbReward1 = "null";

        for (String priority : new String[]{"admob", "facebook", "gadx", "none", null}) {
            AtomicInteger dismissed = new AtomicInteger();
            Utils.loadInterPriority(activity, dismissed::incrementAndGet, priority);
            Utils.loadInterPriorityForPlay(activity, dismissed::incrementAndGet, priority);
            Utils.loadRewardedPriority(activity, dismissed::incrementAndGet, priority);
            shadowOf(Looper.getMainLooper()).idle();
            // The counter is fresh for each priority, so 3 means one callback from each gate; a
            // gate that calls back twice, or never, moves the total off 3.
            assertEquals(String.valueOf(priority), 3, dismissed.get());
        }
    }
}
