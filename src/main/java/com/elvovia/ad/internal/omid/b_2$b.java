package com.elvovia.ad.internal.omid;

import ad.view.AdFormat;

/** Switch map of AdFormat for the OMID creative type: MOVIE 1, IMAGE 2. */
public final class b_2$b {
    public static final int[] $SwitchMap$ma$b_2 = new int[AdFormat.values().length];

    static {
        $SwitchMap$ma$b_2[AdFormat.MOVIE.ordinal()] = 1;
        $SwitchMap$ma$b_2[AdFormat.IMAGE.ordinal()] = 2;
    }

    private b_2$b() {
    }
}
