// Stand-in for Sceneform's SceneView (Sceneform is not on Maven Central; the AR viewer reaches it by
// reflection): a surface holding one Scene. While resumed it runs a frame loop that updates the
// scene; touches go to the scene's peek listeners. Nothing is rendered.
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class SceneView extends SurfaceView {
    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onBeginFrame();
            scene.update(new FrameTime());
            handler.postDelayed(this, 16);
        }
    };
    public SceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() {
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void pause() {
        handler.removeCallbacks(frame);
    }

    public void destroy() {
        pause();
    }

    /** Called at the start of each frame, before the scene is updated. */
    void onBeginFrame() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.dispatchPeekTouch(event);
        return true;
    }
}
