package app.equalizer.res;

/**
 * Holds only the layout id of the view_equalizer resource.
 */
public final class ViewEqualizerIds {

    /**
     * Layout resource id of the equalizer view.
     */
    public static final int view_equalizer = 2131492998;
}
