/*
 * Robolectric tests of MessageActivity's song request form. A filled form sends a chooser around a
 * mailto intent, and an empty song name starts nothing and shows a hint.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity.
     */
    private final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();

    @Test
    public void songRequestGoesOutAsMail() {
        ((EditText) activity.findViewById(R.id.enterYourSong)).setText("Summer Song");
        ((EditText) activity.findViewById(R.id.categoryName)).setText("Love");
        activity.findViewById(R.id.SendMessage).performClick();

        // The mail intent is wrapped in a chooser; the fields are read from the inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(activity.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(activity.getString(R.string.message_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the song, four spaces, then "Category: " and the category.
        assertEquals("Summer Song    Category: Love", mail.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySongIsRefusedWithAHint() {
        EditText song = activity.findViewById(R.id.enterYourSong);
        // With the song name empty, nothing is started, a toast explains why, and the hint turns
        // appColor.
        activity.findViewById(R.id.SendMessage).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Type the Name of the Song.", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getColor(R.color.appColor), song.getCurrentHintTextColor());

        // Once text is entered, the hint colour goes back to black.
        song.setText("a");
        assertEquals(activity.getColor(R.color.black), song.getCurrentHintTextColor());
    }
}
