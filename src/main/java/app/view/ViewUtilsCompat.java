package app.view;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

/**
 * The calls ViewUtilsApi29 makes on View directly, done with the public View API of older
 * releases: the view's own alpha, the parent chain's offsets and matrices, edge-by-edge frames.
 */
public class ViewUtilsCompat extends ViewUtilsBase {

    public float getTransitionAlpha(@NonNull View view) {
        return view.getAlpha();
    }

    public void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setAlpha(alpha);
    }

    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            transformMatrixToGlobal(vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix vm = view.getMatrix();
        if (!vm.isIdentity()) {
            matrix.preConcat(vm);
        }
    }

    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        // Undoes what transformMatrixToGlobal applies, so global points map back into the view.
        Matrix global = new Matrix();
        transformMatrixToGlobal(view, global);
        Matrix inverse = new Matrix();
        if (global.invert(inverse)) {
            matrix.postConcat(inverse);
        }
    }

    public void setFrame(@NonNull View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
