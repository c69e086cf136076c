package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;

import ad.view.ImageAdView;

/** A shown image ad as its slideshow sees it: a the context, b the main handler, j the image view. */
public final class d0_2 {
    public final Context a;
    public final Handler b;
    public final ImageAdView j;

    public d0_2(Context a, Handler b, ImageAdView j) {
        this.a = a;
        this.b = b;
        this.j = j;
    }
}
