/*
 * Exercises RateDialog shown over a bare Activity. A low star count turns the submit button into a
 * feedback mail, a high one into the in-app review followed by the store page, and no stars leaves
 * the dialog open. Each test opens a fresh dialog and drains the looper so its setup, including
 * the review request it makes on opening, has run.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RateDialog open() {
        RateDialog dialog = new RateDialog(activity, false);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void lowRatingSendsFeedbackMail() {
        RateDialog dialog = open();
        dialog.findViewById(R.id.star_2).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.Rating).getVisibility());
        assertEquals(activity.getString(R.string.oh_no), ((TextView) dialog.findViewById(R.id.firsttext)).getText().toString());
        dialog.findViewById(R.id.rateuslay).performClick();

        // The mail arrives wrapped in a chooser, so the SENDTO intent is read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void highRatingRunsInAppReviewThenOpensStorePage() {
        RateDialog dialog = open();
        // No Play Store on this host: the real request fails and says so.
        assertEquals("In App ReviewFlow failed to start", ShadowToast.getTextOfLatestToast());

        // With the library's own test manager the flow completes, and the store page follows.
        FakeReviewManager manager = new FakeReviewManager(activity);
        // Replaces the manager and its review info with the library's fake, whose request
        // completes at once, so getResult below returns without waiting.
        dialog.reviewManager = manager;
        dialog.reviewInfo = manager.requestReviewFlow().getResult();
        dialog.findViewById(R.id.star_5).performClick();
        assertEquals(activity.getString(R.string.likeyou), ((TextView) dialog.findViewById(R.id.firsttext)).getText().toString());
        dialog.findViewById(R.id.rateuslay).performClick();
        // Drains the looper so callbacks from the review flow have run before the store intent is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void submitWithoutStarsKeepsDialogOpen() {
        RateDialog dialog = open();
        dialog.findViewById(R.id.rateuslay).performClick();
        assertTrue(dialog.isShowing());
        // With no star chosen, nothing is started, not even a chooser.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
