/*
 * Sets a view's visibility bits without going through View.setVisibility, by writing the private
 * mViewFlags field through reflection. The field is looked up once and cached in static fields
 * shared by all instances.
 */
package app.view;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class ViewUtilsBase {
    // Android View's visibility bits
    private static final int VISIBILITY_MASK = 0x0000000C;

    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;

    public void setTransitionVisibility(int visibility, @NonNull View view) {
        // The lookup runs once even if it fails. viewFlagsFieldFetched is set after a
        // NoSuchFieldException too, so viewFlagsField stays null and every later call does
        // nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }

        if (viewFlagsField != null) {
            try {
                int viewFlags = viewFlagsField.getInt(view);
                // Clears the masked bits, then ORs in visibility. Bits of visibility outside the
                // mask would also be set. For example, passing 0 clears only the masked bits and
                // keeps all other flags. An IllegalAccessException leaves the flags unchanged.
                viewFlagsField.setInt(view, (viewFlags & ~VISIBILITY_MASK) | visibility);
            } catch (IllegalAccessException e) {
            }
        }
    }
}
