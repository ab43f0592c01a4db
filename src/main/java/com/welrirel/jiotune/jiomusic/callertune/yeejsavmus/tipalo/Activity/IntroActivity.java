/*
 * Shows a three-page onboarding pager with a dot indicator and then hands off to the dashboard.
 * The inner adapter inflates pages from the layouts array, and the page-change listener redraws
 * the dots on each selection. The next and skip handlers either move the pager forward or leave
 * through launchHomeScreen. That method waits for an interstitial to be dismissed, then starts
 * DashBoardActivity and finishes this screen.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.ADs;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Ads.Utils;
import com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.R;

public class IntroActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Page layout ids in display order. The adapter count, the dot count and the last-page test in
     * btnNextClick all come from its length.
     */
    private int[] layouts;
    private ImageView btnNext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        Utils.loadBannerPriority(this, findViewById(R.id.bannerAD), SplashActivity.bannerPrio_pg1);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnNext = findViewById(R.id.btn_next);

        layouts = new int[]{
                R.layout.fragment_first,
                R.layout.fragment_second,
                R.layout.fragment_third};

        // Dots are drawn for page 0 before the adapter is set, because the listener only reacts to
        // later selections.
        addBottomDots(0);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Rebuilds every dot on each call: it clears the container, adds one bullet per layout in the
     * intro color, then recolors the dot at currentPage. The length check avoids indexing into an
     * empty array when there are no layouts.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(40);
            dots[i].setTextColor(getResources().getColor(R.color.intro));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.appColor));
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Starts the dashboard only from onAdDismissed and then finishes, so pressing back in the
     * dashboard does not return to the intro.
     */
    private void launchHomeScreen() {
        new ADs(IntroActivity.this);
        Utils.loadInterPriority(this, new Utils.MyAdListener() {
            @Override
            public void onAdDismissed() {
                if (ADs.progressDialog.isShowing()) {
                    ADs.progressDialog.dismiss();
                }
                startActivity(new Intent(IntroActivity.this, DashBoardActivity.class));
                finish();
            }
        }, SplashActivity.interPrio_pg1);

    }

    public ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    public class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        /**
         * Inflates with attachToRoot false and adds the view itself. It then returns that same
         * view as the page key, which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Advances one page until the last. On page 0 or 1, current becomes 1 or 2 and the pager
     * moves. On page 2, current is 3, which equals the length, so the home screen launches.
     */
    public void btnNextClick(View v) {
        int current = getItem(+1);
        if (current < layouts.length) {
            viewPager.setCurrentItem(current);
        } else {
            launchHomeScreen();
        }
    }

    public void btnSkipClick(View v) {
        launchHomeScreen();
    }
}
