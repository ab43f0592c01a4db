/*
 * Supplies a ViewPager2 page transformer that shrinks and fades neighbouring pages as they move
 * away from the centre page.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Other;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class PageTransformer {

    public static class BackgroundTransformer implements ViewPager2.PageTransformer {
        private int pageMargin;

        @Override
        public void transformPage(View view, float position) {
            int width = view.getWidth();
            int height = view.getHeight();
            view.setTranslationX((int) (-pageMargin * position));

            // Bring the top layer to front so that its shadow will be displayed properly
            if (position < 0) {
                view.setZ(view.getWidth());
            } else {
                view.setZ(0);
            }

            // At position -0.5 or 0.5 both formulas give scale 0.9 and alpha 0.75, while the
            // centre page at 0 stays at scale 1 and alpha 1.
            float scale = 1 + (position < 0 ? 0.19999999f : -0.19999999f) * position;
            float alpha = 1 + (position < 0 ? 0.5f : -0.5f) * position;

            // Pivots on the edge that faces the centre page, so each side page shrinks toward it.
            view.setPivotX(position < 0 ? view.getWidth() : 0);
            view.setPivotY(view.getHeight() / 2);
            view.setScaleX(scale);
            view.setScaleY(scale);

            view.setAlpha(Math.abs(alpha));
        }

    }
}
