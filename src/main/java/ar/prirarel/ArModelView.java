/*
 * Hosts a Sceneform SceneView inside a frame layout, creating and driving it entirely through
 * reflection, and lets the user turn and pinch-scale a 3D model in it. The constructor builds the
 * hidden scene view and routes its peek touches through a proxy listener. Single-finger events go
 * to a GestureDetector for drags, and multi-finger events go to a ScaleGestureDetector for
 * pinches. showModel plays the spin at once when renderable is already set; otherwise it shows a
 * spinner and starts loading through the ARObject. playSpinAnimation puts a new node in the scene
 * and spins it once, hideModel removes it, and the gesture callbacks act only while modelNode is
 * non-null.
 */
package ar.prirarel;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import logging.Logger;
import jp.obnotia.vamp.ar.ARObject;

/**
 * Sceneformを用いてAR表示のための SceneView をラップしたビュー。<br>
 */
@TargetApi(24)
public final class ArModelView extends FrameLayout implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    public static final int STATE_IDLE = 0;

    /**
     * AR表示SurfaceViewのインスタンス
     */
    public SurfaceView sceneView;

    /**
     * モデルのベースとなるNodeのインスタンス
     */
    public Object modelNode;

    /**
     * ユーザの操作により Gestureの処理を行うリスナ<br>
     */
    public final GestureDetector gestureDetector;

    /**
     * ユーザの操作により Gestureの処理を行うリスナ<br>
     */
    public final ScaleGestureDetector scaleDetector;

    /**
     * 現在のユーザドラッグ軸を保持
     */
    public ScrollAxis dragAxis;

    /**
     * モデルのワールドスケール
     */
    public float modelScale;

    /**
     * 3dモデルのオブジェクトインスタンス<br>
     */
    public Object renderable;

    /**
     * Activity上に ARコンテンツを表示するViewのコンストラクタ<br>
     *
     * @param context  Activity のコンテキスト
     * @param arObject AR表示に必要な情報を提供するARオブジェクト
     */
    @SuppressWarnings("unchecked")
    public ArModelView(Context context, ARObject arObject) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(context);
        this.sceneView = null;
        this.modelNode = null;
        // NONE means no drag axis is chosen yet; onScroll picks one on the first scroll event of
        // each drag.
        this.dragAxis = ScrollAxis.NONE;
        this.renderable = null;
        this.modelScale = 1.0f;

        // Sceneform types are looked up by name at runtime, so a missing class or method surfaces
        // as one of the checked reflection exceptions this constructor declares.
        Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Class onPeekListenerClass = Class.forName("com.google.ar.sceneform.Scene$OnPeekTouchListener");
        Class sceneClass = Class.forName("com.google.ar.sceneform.Scene");
        Constructor ctor123 = sceneViewClass.getConstructor(Context.class);
        Method m = sceneViewClass.getMethod("getScene");
        Method m2 = sceneClass.getMethod("addOnPeekTouchListener", onPeekListenerClass);

        // The SceneView is built through its Context constructor and must be a SurfaceView
        // subclass for this cast to succeed.
        SurfaceView sv = (SurfaceView) ctor123.newInstance(context);
        this.sceneView = sv;
        this.sceneView.setBackgroundColor(Color.WHITE);
        this.addView(sceneView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Object scene = m.invoke(sv);
        // A dynamic proxy stands in for Scene.OnPeekTouchListener, so every call made on the
        // listener reaches PeekTouchHandler.invoke.
        m2.invoke(scene, Proxy.newProxyInstance(onPeekListenerClass.getClassLoader(), (new Class[]{onPeekListenerClass}), new PeekTouchHandler()));

        // Gesture イベントのリスナを登録
        this.gestureDetector = new GestureDetector(context, this);
        // Both detectors report back to this view, which implements both listener interfaces.
        this.scaleDetector = new ScaleGestureDetector(context, this);

        // 初期状態では 非表示にしておく
        sceneView.setVisibility(View.GONE);

        // playSpinAnimation scales the node by modelScale, so it must be non-zero or the model is
        // drawn at zero size.
        this.modelScale = 1.0f;
    }

    /**
     * シーンのタッチイベントをジェスチャ検出器へ振り分ける
     */
    public final class PeekTouchHandler implements InvocationHandler {
        /**
         * Only onPeekTouch is acted on, and its second argument is taken as the MotionEvent; any
         * other method name, fewer than two arguments or a non-MotionEvent argument is ignored.
         */
        @Override
        public Object invoke(Object _that, Method m, Object[] args) {
            String methodName = m.getName();
            Logger.debug();

            switch (methodName) {
                case "onPeekTouch":
                    if (args.length >= 2) {
                        Object _motionEvent = args[1];
                        if (_motionEvent instanceof MotionEvent) {
                            MotionEvent e = (MotionEvent) _motionEvent;
                            // One pointer goes to the drag detector and two or more go to the
                            // pinch detector, so each event feeds exactly one detector.
                            if (e.getPointerCount() == 1) {
                                // Lifting the single finger clears the drag axis before the event
                                // is forwarded, so the next drag chooses its axis afresh.
                                if (e.getAction() == MotionEvent.ACTION_UP) {
                                    dragAxis = ScrollAxis.NONE;
                                }
                                gestureDetector.onTouchEvent(e);
                            } else {
                                scaleDetector.onTouchEvent(e);
                            }
                        }
                        break;
                    }
            }
            return null;
        }
    }

    /**
     * モデルのノードをシーンに追加し、回転アニメーションを再生する
     */
    public void playSpinAnimation() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // These lookups run before the node is created, so a missing class among them throws
        // before the scene is changed.
        Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
        Class renderableClass = Class.forName("com.google.ar.sceneform.rendering.Renderable");
        Class vectorClass = Class.forName("com.google.ar.sceneform.math.Vector3");
        Class quaternionClass = Class.forName("com.google.ar.sceneform.math.Quaternion");
        Class sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Class sceneClass = Class.forName("com.google.ar.sceneform.Scene");
        Class.forName("com.google.ar.sceneform.Camera");
        Method setRenderableMethod = nodeClass.getMethod("setRenderable", renderableClass);
        Method setWorldPositionMethod = nodeClass.getMethod("setWorldPosition", vectorClass);
        Method oneMethod = vectorClass.getMethod("one");
        Method scaledMethod = vectorClass.getMethod("scaled", float.class);
        Method setWorldScaleMethod = nodeClass.getMethod("setWorldScale", vectorClass);
        Method getSceneMethod = sceneViewClass.getMethod("getScene");
        Method addChildMethod = sceneClass.getMethod("addChild", nodeClass);
        Class quaternionEvaluatorClass = Class.forName("com.google.ar.sceneform.math.QuaternionEvaluator");

        //
        // ノード構築
        //
        modelNode = nodeClass.newInstance();
        // The new node draws whatever renderable holds at this moment.
        setRenderableMethod.invoke(modelNode, renderable);
        Constructor vc = vectorClass.getConstructor(float.class, float.class, float.class);
        // Places the model 0.15 below the world origin and 0.5 along negative z.
        Object v = vc.newInstance(0f, -0.15f, -0.5f);
        setWorldPositionMethod.invoke(modelNode, v);

        Object baseScale = oneMethod.invoke(null);
        // Uniform scale from Vector3.one() scaled by modelScale; for example, 1.0 gives (1, 1, 1)
        // and 0.5 gives (0.5, 0.5, 0.5).
        Object worldScale = scaledMethod.invoke(baseScale, modelScale);
        setWorldScaleMethod.invoke(modelNode, worldScale);
        Object scene = getSceneMethod.invoke(sceneView);
        // Once the node is in the scene and modelNode is set, the gesture handlers start acting on
        // it.
        addChildMethod.invoke(scene, modelNode);

        //
        // アニメーション構築
        //
        Method axisAngleMethod = quaternionClass.getMethod("axisAngle", vectorClass, float.class);
        // Keyframes about the up (y) axis at 0, 120, 240 and 360 degrees. Because 0 and 360
        // degrees give the same orientation, the middle keyframes make the interpolation cover a
        // full turn in 120-degree steps.
        Object startQ = axisAngleMethod.invoke(null, vc.newInstance(0f, 1f, 0f), 0);
        Object middleQ1 = axisAngleMethod.invoke(null, vc.newInstance(0f, 1f, 0f), 120);
        Object middleQ2 = axisAngleMethod.invoke(null, vc.newInstance(0f, 1f, 0f), 240);
        Object endQ = axisAngleMethod.invoke(null, vc.newInstance(0f, 1f, 0f), 360);
        Method setWorldRotationMethod = nodeClass.getMethod("setWorldRotation", quaternionClass);
        // The node is put at the first keyframe, so it shows that orientation during the delay
        // before the animator starts.
        setWorldRotationMethod.invoke(modelNode, startQ);

        ObjectAnimator animator = new ObjectAnimator();
        animator.setObjectValues(startQ, middleQ1, middleQ2, endQ);
        // ObjectAnimator resolves this name to the target node's setWorldRotation method.
        animator.setPropertyName("worldRotation");

        animator.setEvaluator((TypeEvaluator) quaternionEvaluatorClass.newInstance());
        // QuaternionEvaluator interpolates between successive quaternion keyframes. A repeat count
        // of 0 plays the turn once, linearly, over one second.
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1_000L);
        // The animator targets the node itself and is started 500 ms later on the main looper
        // through AnimatorStarter.
        animator.setTarget(modelNode);

        // 0.5秒後にアニメーションを開始
        new Handler(Looper.getMainLooper()).postDelayed(new AnimatorStarter(animator), 500L);
    }

    /**
     * 3dモデルを画面に表示する
     *
     * @param arObject AR表示に必要な情報を提供するARオブジェクト
     */
    public void showModel(final ARObject arObject) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // モデルのcontainer を表示に
        sceneView.setVisibility(View.VISIBLE);
        // If a renderable is already present, the spin plays at once. Otherwise a centred
        // ProgressBar is added and loading starts, with this view and the spinner handed to
        // ModelLoadCallback.
        if (renderable != null) {
            playSpinAnimation();
        } else {
            // ダウンロード時のスピナーを前面に表示
            final ProgressBar spinner = new ProgressBar(this.getContext());
            final FrameLayout.LayoutParams spinnerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            spinnerParam.gravity = Gravity.CENTER;
            addView(spinner, spinnerParam);

            // モデルの読み込みを開始
            try {
                // If loadModel throws, the spinner is removed again, and the exception is logged
                // and rethrown to the caller.
                arObject.loadModel(getContext(), new ModelLoadCallback(this, spinner));
            } catch (Exception e) {
                Logger.error(e.getMessage());
                this.removeView(spinner);
                throw e;
            }
        }
    }

    /**
     * 3dモデルを画面から隠す
     */
    public void hideModel() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The node is removed only when both the node and the scene view exist; the view is hidden
        // either way.
        Class<?> sceneViewClass = Class.forName("com.google.ar.sceneform.SceneView");
        Class<?> sceneClass = Class.forName("com.google.ar.sceneform.Scene");
        Class<?> nodeClass = Class.forName("com.google.ar.sceneform.Node");
        Method getSceneMethod = sceneViewClass.getMethod("getScene");
        Method removeChildMethod = sceneClass.getMethod("removeChild", nodeClass);

        if (this.modelNode != null && this.sceneView != null) {
            final Object scene = getSceneMethod.invoke(sceneView);
            removeChildMethod.invoke(scene, modelNode);
            // Clearing modelNode makes onScroll, onScale and onScaleBegin return false until
            // playSpinAnimation creates a new node.
            modelNode = null;
        }
        // モデルのcontainer を非表示に
        sceneView.setVisibility(View.GONE);
    }

    //
    // GestureDetector.OnGestureListener の実装
    //

    @Override
    public boolean onDown(MotionEvent e) {
        // ignore touch action
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // ignore touch action
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // ignore touch action
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // With no node there is nothing to rotate, so false leaves the scroll unconsumed.
        if (this.modelNode == null) return false;

        // 縦操作か 横操作かを判断
        if (dragAxis == ScrollAxis.NONE) {
            // The first scroll of a drag only fixes the axis: the larger of |dx| and |dy| wins,
            // ties go to HORIZONTAL, and no rotation is applied for that event. The axis then
            // holds until ACTION_UP resets it.
            this.dragAxis = Math.abs(dx) >= Math.abs(dy) ? ScrollAxis.HORIZONTAL : ScrollAxis.VERTICAL;
            return true;
        }

        try {
            Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Class vectorClass = Class.forName("com.google.ar.sceneform.math.Vector3");
            Class quaternionClass = Class.forName("com.google.ar.sceneform.math.Quaternion");
            Field vxField = quaternionClass.getField("x");
            Field vyField = quaternionClass.getField("y");
            Field vzField = quaternionClass.getField("z");
            Field vwField = quaternionClass.getField("w");

            // Each branch multiplies a reduced copy of the current rotation by an axis-angle step
            // of -0.3 degrees per pixel of scroll distance; for example, dx = 10 gives a -3 degree
            // step.
            if (dragAxis == ScrollAxis.HORIZONTAL) {
                //
                // 横方向のドラッグ: 上方向ベクトルを軸に回転
                //
                final Method getWorldRotation = nodeClass.getMethod("getWorldRotation");
                final Object nodeRotation = getWorldRotation.invoke(modelNode);
                final Object downVector = vectorClass.getMethod("up").invoke(null);
                final Method setRotation = nodeClass.getMethod("setWorldRotation", quaternionClass);
                final Method multiply = quaternionClass.getMethod("multiply", quaternionClass, quaternionClass);
                final Method axisAngle = quaternionClass.getMethod("axisAngle", vectorClass, float.class);

                // 逆回転にするために dxの符号を反転させる
                final Constructor quaternionCtor = quaternionClass.getConstructor(float.class, float.class, float.class, float.class);
                // Only y and w of the current rotation are kept, dropping x and z before the step
                // about the up axis is applied.
                final float qx = 0;
                final float qy = vyField.getFloat(nodeRotation);
                final float qz = 0;
                final float qw = vwField.getFloat(nodeRotation);
                final Object currentQuaternion = quaternionCtor.newInstance(qx, qy, qz, qw);
                final Object newWorldRotation = multiply.invoke(null, currentQuaternion, axisAngle.invoke(null, downVector, -dx * 0.3f));
                setRotation.invoke(modelNode, newWorldRotation);
            } else if (dragAxis == ScrollAxis.VERTICAL) {
                //
                // 縦方向のドラッグ: 右方向ベクトルを軸に回転
                //
                final Method getWorldRotation = nodeClass.getMethod("getWorldRotation");
                final Object nodeRotation = getWorldRotation.invoke(modelNode);
                final Object rightVector = vectorClass.getMethod("right").invoke(null);
                final Method setRotation = nodeClass.getMethod("setWorldRotation", quaternionClass);
                final Method multiply = quaternionClass.getMethod("multiply", quaternionClass, quaternionClass);
                final Method axisAngle = quaternionClass.getMethod("axisAngle", vectorClass, float.class);

                // 逆回転にするために dyの符号を反転させる
                final Constructor quaternionCtor = quaternionClass.getConstructor(float.class, float.class, float.class, float.class);
                // Only x and w of the current rotation are kept, dropping y and z before the step
                // about the right axis is applied.
                final float qx = vxField.getFloat(nodeRotation);
                final float qy = 0;
                final float qz = 0;
                final float qw = vwField.getFloat(nodeRotation);
                final Object currentQuaternion = quaternionCtor.newInstance(qx, qy, qz, qw);
                final Object newWorldRotation = multiply.invoke(null, currentQuaternion, axisAngle.invoke(null, rightVector, -dy * 0.3f));
                setRotation.invoke(modelNode, newWorldRotation);

                // The components of the rotation just applied feed the angle limit check below.
                float wx = vxField.getFloat(newWorldRotation);
                float wy = vyField.getFloat(newWorldRotation);
                float wz = vzField.getFloat(newWorldRotation);
                float wr = vwField.getFloat(newWorldRotation);
                Logger.debug();
                double angle = wr;
                Math.acos(angle);
                Math.sin(Math.acos(angle));
                Math.sin(Math.acos(angle));
                Math.sin(Math.acos(angle));
                Logger.debug();

                // 回転しすぎないよう回転角を制限
                final double halfAngle = Math.acos(Math.min(1.0, Math.abs(wr)));
                // The check runs on the rotation already set above, so a rotation beyond 0.9599311
                // radians is overwritten at once.
                if (halfAngle * 2 > 0.9599311f) {
                    // The axis is kept and the angle is set to the limit, so the result stays a unit quaternion.
                    final double sign = wr < 0 ? -1.0 : 1.0;
                    // s rescales the vector part from sin(halfAngle) to sin(limit / 2). For w =
                    // 0.8, halfAngle is about 0.6435 and the angle about 1.287, so s is about
                    // 0.4617 / 0.6 = 0.77 and the new w is cos(0.48), about 0.887. A negative w
                    // flips the vector's sign while w stays positive, which gives the same
                    // rotation.
                    final double s = sign * Math.sin(0.9599311f / 2) / Math.sin(halfAngle);
                    final Object rotation = quaternionCtor.newInstance((float) (wx * s), (float) (wy * s), (float) (wz * s), (float) Math.cos(0.9599311f / 2));
                    setRotation.invoke(modelNode, rotation);
                }
            }
        } catch (Exception ex) {
            // Reflection failures are logged and swallowed; the method still returns true and
            // consumes the event.
            Logger.error(ex.getMessage());
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // ignore touch action
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // ignore touch action
        return false;
    }

    //
    // ScaleGestureDetector.OnScaleGestureListener の実装
    //

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (modelNode == null) return false;

        // ピンチの倍率を現在のワールドスケールに掛ける
        try {
            Class nodeClass = Class.forName("com.google.ar.sceneform.Node");
            Class vectorClass = Class.forName("com.google.ar.sceneform.math.Vector3");
            Method getWorldScaleMethod = nodeClass.getMethod("getWorldScale");
            Method scaledMethod = vectorClass.getMethod("scaled", float.class);
            Method setWorldScaleMethod = nodeClass.getMethod("setWorldScale", vectorClass);
            // getScaleFactor is the ratio since the previous scale event, so successive events
            // compound: factors of 1.1 and then 1.1 take a scale of 1 to 1.21.
            float ratio = detector.getScaleFactor();
            Object worldScale = getWorldScaleMethod.invoke(modelNode);
            Object newWorldScale = scaledMethod.invoke(worldScale, ratio);
            setWorldScaleMethod.invoke(modelNode, newWorldScale);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false while there is no node makes the detector ignore the pinch.
        return modelNode != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
