/*
 * Removes a view from its parent when that parent is a ViewGroup; a view with no parent, or with
 * another kind of parent, is left as it is.
 */
package ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtil {
    private ViewUtil() {
    }

    public static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
