package c.c.b.b.y;

import android.content.Context;
import android.graphics.Color;

import b.x.b_2;

/** Composites the theme's elevation overlay color on top of a given surface color. */
public class ElevationOverlayProvider {

    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int colorSurface;
    public final float displayDensity;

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
    public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
        // The overlay is applied only when enabled and the color passed through b.i.f.a_2.c with
        // 255 equals the theme surface color; any other color is returned unchanged.
        if (elevationOverlayEnabled && b.i.f.a_2.c(backgroundColor, 255) == colorSurface) {
            // Dividing elevation by density gives dp. For example, density 2 and elevation 8 px
            // give 4 dp, and ln(5) ≈ 1.61, so 4.5 × 1.61 + 2 ≈ 9.24 and the fraction is 0.0924.
            // Zero or negative density or elevation yields no overlay.
            float overlayAlphaFraction = (displayDensity <= 0 || elevation <= 0) ? 0f
                    : Math.min(((4.5f * (float) Math.log1p(elevation / displayDensity) + 2) / 100f), 1f);
            // The alpha is read from the color as passed in, before any change, and is passed back
            // in at the end.
            int backgroundAlpha = Color.alpha(backgroundColor);
            int compositeBackgroundColor = b_2.i0(b.i.f.a_2.c(backgroundColor, 255), elevationOverlayColor, overlayAlphaFraction);
            return b.i.f.a_2.c(compositeBackgroundColor, backgroundAlpha);
        }
        return backgroundColor;
    }

    /**
     * Theme values are read once, here. If the enable attribute is missing, the overlay stays off,
     * and missing colors default to 0.
     */
    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = b_2.y0(context, c.c.b.b.b_2.elevationOverlayEnabled, false);
        this.elevationOverlayColor = b_2.J(context, c.c.b.b.b_2.elevationOverlayColor, 0);
        this.colorSurface = b_2.J(context, c.c.b.b.b_2.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
