package prepare;

import ad.view.AdFormat;

/** Switch map of AdFormat for the player choice: IMAGE 1, MOVIE 2. */
public final class AdPreparationWorker$1 {
    public static final int[] $SwitchMap$ad$view$AdFormat = new int[AdFormat.values().length];

    static {
        $SwitchMap$ad$view$AdFormat[AdFormat.IMAGE.ordinal()] = 1;
        $SwitchMap$ad$view$AdFormat[AdFormat.MOVIE.ordinal()] = 2;
    }

    private AdPreparationWorker$1() {
    }
}
