/*
 * Robolectric tests of IntroActivity on a first run: no "splash" flag is set, so the splash routes
 * to the intro and the intro is built from that intent. Pages are changed through the ViewPager or
 * the buttons, and the three dot views are checked by their text colour.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private IntroActivity intro;

    @Before
    public void firstRunFromTheLauncher() throws Exception {
        StandIn.start();
        Intent next = StandIn.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
    }

    /**
     * Exactly three dots: the one for the page uses appColor and the others use the intro colour.
     */
    private void assertDotOn(int page) {
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        assertEquals(3, dots.getChildCount());
        for (int i = 0; i < 3; i++) {
            int color = intro.getColor(i == page ? R.color.appColor : R.color.intro);
            assertEquals(color, ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void dotsFollowSwipesAndNextGoesOnThenToDashboard() throws Exception {
        ViewPager pager = intro.findViewById(R.id.view_pager);
        assertDotOn(0);
        // Setting the page directly must update the dots just as a swipe would.
        pager.setCurrentItem(2);
        assertDotOn(2);
        pager.setCurrentItem(0);

        // Each Next moves forward one page; on the last page it goes to the dashboard instead.
        intro.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertDotOn(1);
        intro.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.getCurrentItem());

        intro.findViewById(R.id.btn_next).performClick();
        assertEquals(DashBoardActivity.class.getName(), StandIn.next(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // Leaving must not leave the shared ADs progress dialog on screen.
        assertFalse(ADs.progressDialog.isShowing());
    }

    @Test
    public void skipGoesToDashboard() throws Exception {
        ArrayList<View> skip = new ArrayList<>();
        // Skip is found by its visible text, not by an id.
        intro.getWindow().getDecorView().findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        assertEquals(DashBoardActivity.class.getName(), StandIn.next(intro).getComponent().getClassName());
    }
}
