package ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The root child of an ad view; childLayoutParams is the size given to its children. */
public final class AdLayout extends FrameLayout {
    public FrameLayout.LayoutParams childLayoutParams;

    public AdLayout(Context context) {
        super(context);
    }
}
