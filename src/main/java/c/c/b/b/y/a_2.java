package c.c.b.b.y;

import android.content.Context;
import android.graphics.Color;

import b.x.b_2;

/** Composites the theme's elevation overlay color on top of a given surface color. */
public class a_2 {

    public final boolean a;
    public final int b_4;
    public final int c_4;
    public final float d;

    /**
     * Returns the given color with the theme's elevation overlay color composited on top of it, if the overlay is
     * enabled and the opaque form of the color is the theme's surface color.
     *
     * <p>The overlay opacity percentage is {@code 4.5 * ln(elevation / density + 1) + 2}, capped at 100.
     *
     * <p>If the color is not to be composited, the original {@code backgroundColor} is returned.
     *
     * @param backgroundColor       A surface color on top of which the overlay should be drawn.
     * @param elevation             The elevation of the view for which the overlay is being applied.
     * @return A composite {@code backgroundColor}, or {@code backgroundColor} if compositing is not possible.
     */
    public int a(int backgroundColor, float elevation) {
        // The overlay is applied only when enabled and the color passed through b.i.f.a_2.c with
        // 255 equals the theme surface color; any other color is returned unchanged.
        if (a && b.i.f.a_2.c(backgroundColor, 255) == c_4) {
            // Dividing elevation by density gives dp. For example, density 2 and elevation 8 px
            // give 4 dp, and ln(5) ≈ 1.61, so 4.5 × 1.61 + 2 ≈ 9.24 and the fraction is 0.0924.
            // Zero or negative density or elevation yields no overlay.
            float overlayAlphaFraction = (d <= 0 || elevation <= 0) ? 0f
                    : Math.min(((4.5f * (float) Math.log1p(elevation / d) + 2) / 100f), 1f);
            // The alpha is read from the color as passed in, before any change, and is passed back
            // in at the end.
            int backgroundAlpha = Color.alpha(backgroundColor);
            int compositeBackgroundColor = b_2.i0(b.i.f.a_2.c(backgroundColor, 255), b_4, overlayAlphaFraction);
            return b.i.f.a_2.c(compositeBackgroundColor, backgroundAlpha);
        }
        return backgroundColor;
    }

    /**
     * Theme values are read once, here. If the enable attribute is missing, the overlay stays off,
     * and missing colors default to 0.
     */
    public a_2(Context context) {
        this.a = b_2.y0(context, c.c.b.b.b_2.elevationOverlayEnabled, false);
        this.b_4 = b_2.J(context, c.c.b.b.b_2.elevationOverlayColor, 0);
        this.c_4 = b_2.J(context, c.c.b.b.b_2.colorSurface, 0);
        this.d = context.getResources().getDisplayMetrics().density;
    }
}
