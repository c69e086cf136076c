/*
 * Sets transition visibility by version. On SDK 28 exactly it defers to the superclass. On any
 * other version it calls View.setTransitionVisibility directly for as long as reflectionAvailable
 * stays true.
 */
package app.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewUtilsApi28 extends ViewUtilsCompat
{
    /**
     * Static, so one NoSuchMethodError turns off the direct call for all instances. After that,
     * calls on versions other than 28 do nothing.
     */
    public static boolean reflectionAvailable = true;

    @Override
    @SuppressLint("NewApi")
    public void setTransitionVisibility(int visibility, @NonNull View view) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(visibility, view);
        } else if (reflectionAvailable) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                // The method is missing on this device; do not try it again.
                reflectionAvailable = false;
            }
        }
    }
}
