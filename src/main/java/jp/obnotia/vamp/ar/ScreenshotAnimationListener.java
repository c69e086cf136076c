/*
 * Finishes a screenshot once the flash animation ends. The overlay is removed, the visible scene's
 * SurfaceView is copied into a bitmap with PixelCopy, and the bitmap is written as a PNG into the
 * given folder. A toast reports whether saving worked. Only onAnimationEnd acts, and it reads the
 * activity's layout, mode and views at that moment.
 */
package jp.obnotia.vamp.ar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/**
 * When the capture flash has faded, removes its overlay and saves the shown scene as a PNG in
 * the folder given.
 */
public final class ScreenshotAnimationListener implements Animation.AnimationListener {

    private final ARActivity activity;
    private final View overlay;
    private final String path;

    public ScreenshotAnimationListener(ARActivity activity, View overlay, String path) {
        this.activity = activity;
        this.overlay = overlay;
        this.path = path;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The removal is posted to the overlay's queue, so it runs after this callback returns.
        overlay.post(() -> activity.rootLayout.removeView(overlay));
        // In "AR" mode the camera scene's surface is captured; in any other mode the plain 3D
        // scene's surface is captured.
        SurfaceView view = activity.modeSwitch.currentMode.equals("AR") ? activity.arSceneView.surfaceView : activity.sceneView.sceneView;
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The result callback runs on the main looper through this handler, which is where the
        // toasts below are shown.
        PixelCopy.request(view, bitmap, result -> {
            File file = new File(path, "vamp_ar_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A failed pixel copy and a failed compression take the same error path as a
                // failed write, so one error toast covers all three.
                if (result != PixelCopy.SUCCESS || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to copy the screen: " + result);
                }
                Toast.makeText(activity, "Saved the screenshot.", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Logger.error(e.getMessage());
                Toast.makeText(activity, "Failed to save the screenshot.", Toast.LENGTH_LONG).show();
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
