package tracking;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Weak references to views that may lie over the ad without counting as covering it. */
public final class ViewRefList {
    public ArrayList refs;

    public ViewRefList(int capacity) {
        refs = new ArrayList<WeakReference<?>>(capacity);
    }
}
