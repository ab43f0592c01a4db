package app.equalizer.res;

public final class EqualizerViewStyleable {

    /**
     * Attribute indices and ids of the EqualizerView styleable.
     */
    public static final int EqualizerView_animDuration = 0;
    public static final int EqualizerView_foregroundColor = 1;
    /**
     * Entry order must match the index constants above: animDuration at 0, foregroundColor at 1.
     */
    public static final int[] EqualizerView =
            new int[]{
                    0x7f04002e,
                    0x7f040174
            };

}
