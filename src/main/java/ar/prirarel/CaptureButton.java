/*
 * Gives a plain View wrap-content FrameLayout parameters and holds a CaptureListener field for its
 * owner to set.
 */
package ar.prirarel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 撮影ボタン
 */
public final class CaptureButton extends View {

    public interface CaptureListener {
    }

    public CaptureListener captureListener;

    public CaptureButton(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
