/*
 * Hosts a Sceneform scene view and drives one loaded model through it. showModel starts loading
 * the model into renderable, UpdateHandler places it on a frame where the camera tracks, and
 * hideArObject removes the node again. PeekTouchHandler sends single-pointer touches to the
 * gesture detector and multi-pointer touches to the scale detector, whose callbacks rotate and
 * scale the placed node. renderable, modelNode, modelShown and scrollAxis are the shared state:
 * modelNode stays null until placement, and the gesture callbacks do nothing until it is set. This
 * class never assigns surfaceView or the two detectors, so a caller sets them before the handlers
 * run.
 */
package ar.prirarel;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jp.obnotia.vamp.ar.ARObject;
import logging.Logger;

/**
 * Sceneform の ArSceneView (surfaceView) を保持するビュー。AR モードでは読み込んだモデルを、
 * カメラが追跡できた最初のフレームでカメラの 0.5m 前に置く。Sceneform には反射でのみ触れる。
 */
@TargetApi(24)
public final class ArSceneViewHolder extends FrameLayout implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    public SurfaceView surfaceView;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    public ScrollAxis scrollAxis = ScrollAxis.NONE;

    /**
     * 読み込んだ3dモデル、シーンに置いたノード、モデルを表示するかどうか
     */
    public Object renderable;
    public Object modelNode;
    public boolean modelShown;

    public ArSceneViewHolder(Context context) {
        super(context);
    }

    public void showModel(ARObject arObject) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        modelShown = true;
        // Once renderable is set, a later call only turns modelShown back on, and UpdateHandler
        // places a node on the next frame.
        if (renderable == null) {
            // On failure renderable stays null, so nothing is placed; only the message is logged.
            arObject.loadModel(getContext(), (loaded, error) -> {
                if (error != null) {
                    Logger.error(error.getMessage());
                } else {
                    renderable = loaded;
                }
            });
        }
    }

    public void hideArObject() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        modelShown = false;
        // With no placed node there is nothing to remove. Clearing modelNode lets UpdateHandler
        // place a fresh node if showModel is called again.
        if (modelNode != null) {
            Object scene = Class.forName("com.google.ar.sceneform.ArSceneView").getMethod("getScene").invoke(surfaceView);
            Class.forName("com.google.ar.sceneform.Scene").getMethod("removeChild", Class.forName("com.google.ar.sceneform.Node")).invoke(scene, modelNode);
            modelNode = null;
        }
    }

    public void pauseSession() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (surfaceView != null) {
            Class.forName("com.google.ar.sceneform.ArSceneView").getMethod("pause").invoke(surfaceView);
        }
    }

    /**
     * カメラが追跡中なら、モデルのノードをカメラの 0.5m 前に置く
     */
    private void placeModel() throws ReflectiveOperationException {
        Class<?> arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
        Class<?> sceneClass = Class.forName("com.google.ar.sceneform.Scene");
        Class<?> nodeClass = Class.forName("com.google.ar.sceneform.Node");
        Class<?> vectorClass = Class.forName("com.google.ar.sceneform.math.Vector3");
        // getArFrame can return null before the session has produced a frame. Returning leaves
        // modelNode null, so the next onUpdate tries again.
        Object frame = arSceneViewClass.getMethod("getArFrame").invoke(surfaceView);
        if (frame == null) {
            return;
        }
        Object camera = frame.getClass().getMethod("getCamera").invoke(frame);
        // The tracking state is compared by its string form, so only TRACKING goes on; PAUSED or
        // STOPPED return and retry on a later frame.
        if (!String.valueOf(camera.getClass().getMethod("getTrackingState").invoke(camera)).equals("TRACKING")) {
            return;
        }
        Object scene = arSceneViewClass.getMethod("getScene").invoke(surfaceView);
        Object sceneCamera = sceneClass.getMethod("getCamera").invoke(scene);
        // Scaling the camera's forward direction by 0.5 and adding it to the camera's world
        // position gives the point 0.5 m ahead. For example, a camera at (0, 1.5, 0) facing (0, 0,
        // -1) yields (0, 1.5, -0.5).
        Object forward = vectorClass.getMethod("scaled", float.class).invoke(nodeClass.getMethod("getForward").invoke(sceneCamera), 0.5f);
        Object position = vectorClass.getMethod("add", vectorClass, vectorClass).invoke(null, nodeClass.getMethod("getWorldPosition").invoke(sceneCamera), forward);
        Object node = nodeClass.newInstance();
        nodeClass.getMethod("setRenderable", Class.forName("com.google.ar.sceneform.rendering.Renderable")).invoke(node, renderable);
        nodeClass.getMethod("setWorldPosition", vectorClass).invoke(node, position);
        sceneClass.getMethod("addChild", nodeClass).invoke(scene, node);
        // Setting modelNode stops UpdateHandler from placing again and enables the rotate and
        // scale gestures.
        modelNode = node;
    }

    /**
     * シーンのタッチイベントをジェスチャ検出器へ振り分ける
     */
    public final class PeekTouchHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            // Any other listener method, or a call without a MotionEvent as the second argument,
            // is ignored; the handler returns null in every case.
            if (m.getName().equals("onPeekTouch") && args.length >= 2 && args[1] instanceof MotionEvent) {
                MotionEvent e = (MotionEvent) args[1];
                if (e.getPointerCount() == 1) {
                    // ACTION_UP ends the drag, so the next scroll picks its axis afresh; the event
                    // still reaches the detector.
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        scrollAxis = ScrollAxis.NONE;
                    }
                    gestureDetector.onTouchEvent(e);
                } else {
                    scaleGestureDetector.onTouchEvent(e);
                }
            }
            return null;
        }
    }

    /**
     * フレームごとに、表示待ちのモデルを置く
     */
    public final class UpdateHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            // The check that modelNode is null stops repeat placement, and modelShown being false
            // after hideArObject keeps the model from coming back.
            if (m.getName().equals("onUpdate") && modelShown && renderable != null && modelNode == null) {
                try {
                    placeModel();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
            return null;
        }
    }

    /**
     * 横方向のドラッグで上方向ベクトルを軸に回転する。縦方向のドラッグは床に置いたモデルを傾けないよう無視する。
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (modelNode == null) return false;
        if (scrollAxis == ScrollAxis.NONE) {
            // The first scroll event of a drag only picks the axis from the larger delta and moves
            // nothing. For example, dx 8 and dy 3 give HORIZONTAL, and equal deltas also give
            // HORIZONTAL.
            scrollAxis = Math.abs(dx) >= Math.abs(dy) ? ScrollAxis.HORIZONTAL : ScrollAxis.VERTICAL;
            return true;
        }
        if (scrollAxis == ScrollAxis.HORIZONTAL) {
            try {
                Class<?> nodeClass = Class.forName("com.google.ar.sceneform.Node");
                Class<?> vectorClass = Class.forName("com.google.ar.sceneform.math.Vector3");
                Class<?> quaternionClass = Class.forName("com.google.ar.sceneform.math.Quaternion");
                // Turns about world up by -dx × 0.3 degrees, composed with the node's current
                // rotation. A 10-pixel drag to the left gives dx 10 and a turn of -3 degrees.
                Object turn = quaternionClass.getMethod("axisAngle", vectorClass, float.class).invoke(null, vectorClass.getMethod("up").invoke(null), -dx * 0.3f);
                Object rotation = quaternionClass.getMethod("multiply", quaternionClass, quaternionClass).invoke(null, nodeClass.getMethod("getWorldRotation").invoke(modelNode), turn);
                nodeClass.getMethod("setWorldRotation", quaternionClass).invoke(modelNode, rotation);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (modelNode == null) return false;
        try {
            Class<?> nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Class<?> vectorClass = Class.forName("com.google.ar.sceneform.math.Vector3");
            // The scale factor is relative to the previous scale event, so multiplying the current
            // world scale compounds it. For example, scale 1.0 with factors 1.1 and then 1.1 ends
            // at 1.21.
            Object scale = vectorClass.getMethod("scaled", float.class).invoke(nodeClass.getMethod("getWorldScale").invoke(modelNode), detector.getScaleFactor());
            nodeClass.getMethod("setWorldScale", vectorClass).invoke(modelNode, scale);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false while no node is placed makes the detector ignore the rest of that
        // pinch.
        return modelNode != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
