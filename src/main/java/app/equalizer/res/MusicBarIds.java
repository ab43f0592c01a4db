package app.equalizer.res;

/**
 * View resource ids of the equalizer's bars.
 */
public final class MusicBarIds {

    /**
     * value = 0x7f090130
     */
    public static final int music_bar1 = 2131296560;

    /**
     * value = 0x7f090131
     */
    public static final int music_bar2 = 2131296561;

    /**
     * value = 0x7f090132
     */
    public static final int music_bar3 = 2131296562;
}
