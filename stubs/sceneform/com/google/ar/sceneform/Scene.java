// Stand-in for Sceneform's Scene (reached by reflection from the AR viewer): the nodes shown, the
// camera node, and the peek-touch and update listeners.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final Camera camera = new Camera();
    private final List<Node> children = new ArrayList<>();
    private final List<OnPeekTouchListener> peekTouchListeners = new ArrayList<>();
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();

    public Camera getCamera() {
        return camera;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void addChild(Node node) {
        children.add(node);
    }

    public void removeChild(Node node) {
        children.remove(node);
    }

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        peekTouchListeners.add(listener);
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        updateListeners.add(listener);
    }

    void dispatchPeekTouch(MotionEvent event) {
        for (OnPeekTouchListener listener : new ArrayList<>(peekTouchListeners)) {
            // Each listener gets a new, empty HitTestResult here, unlike Sceneform, which passes
            // the result of hit-testing the touch against the scene's nodes.
            listener.onPeekTouch(new HitTestResult(), event);
        }
    }

    void update(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onUpdate(frameTime);
        }
    }
}
