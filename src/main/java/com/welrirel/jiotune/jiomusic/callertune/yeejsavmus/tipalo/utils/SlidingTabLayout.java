/*
 * The order of calls matters. setCustomTabView must run before setViewPager, which inflates every
 * tab from the stored layout id, and a colorizer must be set or TabStrip draws nothing. The pager
 * listener passes the page position and the swipe fraction into TabStrip, which stores them and
 * redraws. The scroll view also scrolls so the current tab's left edge follows the swipe.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs over a ViewPager: one tab per page, inflated from the custom tab
 * layout and titled with the adapter's page title. Tapping a tab selects its page; an underline
 * under the current tab follows the pager's scrolling, and dividers separate the tabs. Both colours
 * come from the TabColorizer.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The indicator colour is asked for the tab the underline is mostly under; the divider colour
     * is asked for the tab on the divider's left.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the strip to the full width when the tabs fit, so the equal
        // weights share that width.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    /**
     * Each tab is inflated from layoutResId; textViewId names its title view, or 0 when the
     * inflated view is itself the TextView.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first makes a repeat call rebuild the tabs instead of appending to the old
        // ones.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onScrolled(position, positionOffset);
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // This scrolls part of the way toward the next tab: a tab at left 200 with
                    // width 100 and offset 0.5 scrolls to 250.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The offset is reset to 0 so the underline snaps to the chosen tab, for example
                // after setCurrentItem.
                mTabStrip.onScrolled(position, 0f);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // There is one tab per page at the time of this call; a later change in the adapter's
        // count shows only after setViewPager runs again.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(mTabViewLayoutId, mTabStrip, false);
            // The chosen view must be a TextView, or the cast throws ClassCastException.
            TextView title = (TextView) (mTabViewTextViewId != 0 ? tabView.findViewById(mTabViewTextViewId) : tabView);
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share.
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mTabStrip.onScrolled(viewPager.getCurrentItem(), 0f);
    }

    /** The row of tabs; draws the underline of the current tab and the dividers between tabs. */
    private static class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        /**
         * These are pixel sizes: at density 2.75 the indicator is 8px and the divider 2px, and the
         * divider is never thinner than 1px.
         */
        private final int mIndicatorHeight;
        private final int mDividerWidth;
        private TabColorizer mColorizer;
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw unless this flag is cleared.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            mIndicatorHeight = (int) (3 * density);
            mDividerWidth = Math.max(1, (int) density);
        }

        void onScrolled(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The position check also covers the time before any tabs have been added.
            if (mColorizer == null || mPosition >= getChildCount()) {
                return;
            }
            View tab = getChildAt(mPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            // The underline is blended toward the next tab: with tab 0 at 0–100, tab 1 at 100–250
            // and offset 0.4, it spans 40–160.
            if (mOffset > 0f && mPosition < getChildCount() - 1) {
                View next = getChildAt(mPosition + 1);
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            // The colour switches to the next tab's colour at the halfway point.
            mPaint.setColor(mColorizer.getIndicatorColor(mOffset < 0.5f ? mPosition : mPosition + 1));
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
            // Dividers follow every tab but the last and cover the middle half of the height.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                mPaint.setColor(mColorizer.getDividerColor(i));
                canvas.drawRect(child.getRight(), getHeight() / 4f, child.getRight() + mDividerWidth, getHeight() * 3 / 4f, mPaint);
            }
        }
    }
}
