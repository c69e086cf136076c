/*
 * Every override calls the matching View method directly, with no version check and no fallback.
 * So setTransitionVisibility here ignores the reflectionAvailable flag.
 */
package app.view;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;

public final class ViewUtilsApi29 extends ViewUtilsApi28 {

    @Override
    public final void setTransitionVisibility(int visibility, @NonNull View view) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    /**
     * The start argument becomes the left edge in setLeftTopRightBottom.
     */
    @Override
    public final void setFrame(@NonNull View view, int start, int top, int right, int bottom) {
        view.setLeftTopRightBottom(start, top, right, bottom);
    }
}
