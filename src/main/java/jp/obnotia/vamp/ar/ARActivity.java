/*
 * Shows an object either as a plain 3D model view or in a camera-backed AR scene, and drives the
 * Sceneform and ARCore classes entirely through reflection. onCreate reads the configuration and
 * object from saved state or the intent, then stacks the model view, the AR scene holder, and a
 * column of top and bottom button containers. onResume sets up the AR session on demand, after
 * checking camera and storage permissions, and resumes the renderer for the current mode; onPause
 * and onDestroy pause or destroy that renderer. The started, sessionInitFailed and static
 * sessionStarted flags decide which of these steps run on each resume. Every close path posts a
 * CloseEvent when someone subscribes, destroys the renderers, then finishes.
 */
package jp.obnotia.vamp.ar;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bus.ItemConsumer;

import logging.Logger;

import model.ARConfiguration;
import model.CloseEvent;

import ar.prirarel.ArModelView;
import ar.prirarel.ArSceneViewHolder;
import ar.prirarel.CaptureButton;
import ar.prirarel.ModeSwitchButton;
import ar.prirarel.PlaceholderImageView;
import ar.prirarel.PreviewImageView;
import ar.prirarel.ScrollAxis;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.N)
public class ARActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance in the process. Its negation is passed to
     * ErrorCode.check, and setupArSession sets it to true only when that check returns ordinal 0.
     */
    public static boolean sessionStarted = false;

    public FrameLayout rootLayout;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;

    public ARConfiguration configuration;
    public ARObject arObject;

    public ArModelView sceneView;
    public ArSceneViewHolder arSceneView;

    public ModeSwitchButton modeSwitch;
    public PreviewImageView photoButton;

    public ARCallback callback;

    /**
     * Set to true by the first onResume after creation or a pause, and cleared by pauseRenderers.
     * It keeps resume and pause work from running twice in a row. It is saved and restored with
     * the instance state.
     */
    public boolean started = false;
    /**
     * Once true, setupArSession returns at once, so a failed session is never retried in this
     * instance. It is set when session setup throws or when resuming the AR view fails.
     */
    public boolean sessionInitFailed = false;

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configuring the window: fullscreen and hardware accelerated.
        Window window = getWindow();
        // Window flags and requestWindowFeature both run before setContentView, because a window
        // feature cannot be requested after content has been added.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Density turns the dp sizes below into pixels. For example, 30 dp at density 2.0 gives 60
        // px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;

        // Saved state takes precedence over the intent, so a recreated activity keeps the same
        // objects; the keys match those written in onSaveInstanceState. If there is no intent,
        // both stay null. A null configuration ends the activity near the end of this method, and
        // a null object skips AR setup.
        if (savedInstanceState != null) {
            configuration = (ARConfiguration) savedInstanceState.getSerializable(
                    "jp.obnotia.vamp.ar.ARConfigurationKey"
            );
            arObject = (ARObject) savedInstanceState.getSerializable(
                    "jp.obnotia.vamp.ar.ARObjectKey"
            );
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                configuration = (ARConfiguration) intent.getSerializableExtra(
                        "jp.obnotia.vamp.ar.ARConfigurationKey"
                );
                arObject = (ARObject) intent.getSerializableExtra(
                        "jp.obnotia.vamp.ar.ARObjectKey"
                );
            }
        }

        // Setup the view.
        rootLayout = new FrameLayout(this);
        // With splitting off, a multi-touch gesture goes to a single child instead of being
        // divided among the stacked full-screen layers.
        rootLayout.setMotionEventSplittingEnabled(false);
        rootLayout.setBackgroundColor(Color.WHITE);

        setContentView(
                rootLayout,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // One params object is shared by the model view and the AR holder. Both fill the parent,
        // and each child added later draws over the earlier ones.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // If the model view cannot be built, the activity aborts: a close event is posted if a
        // subscriber exists, teardown runs, and onCreate returns before any buttons are created.
        try {
            sceneView = new ArModelView(
                    this,
                    arObject
            );
        } catch (Exception e) {
            Logger.error(e.getMessage());
            if (ItemConsumer.getInstance().hasSubscriber(CloseEvent.class)) {
                ItemConsumer.getInstance().post(new CloseEvent());
            }
            destroyRenderers();
            finish();
            return;
        }
        rootLayout.addView(sceneView, layoutParams);

        // Setup the AR scene view through reflection.
        ArSceneViewHolder arSceneViewHolder = new ArSceneViewHolder(this);
        arSceneViewHolder.scrollAxis = ScrollAxis.NONE;
        // Without an object, the holder is still added but gets no surface. Later code checks
        // surfaceView for null and skips the AR calls.
        if (arObject == null) {
            Logger.error("ARObject is null.");
        } else {
            try {
                // If any class or method lookup fails, the error is only logged. The holder keeps
                // whatever was assigned before the failure, for example a surface without its
                // listeners.
                Class<?> arSceneViewClass = Class.forName("com.google.ar.sceneform.ArSceneView");
                Class<?> planeRendererClass = Class.forName("com.google.ar.sceneform.rendering.PlaneRenderer");
                Class<?> peekTouchListenerClass = Class.forName("com.google.ar.sceneform.Scene$OnPeekTouchListener");
                Class<?> updateListenerClass = Class.forName("com.google.ar.sceneform.Scene$OnUpdateListener");
                Class<?> sceneClass = Class.forName("com.google.ar.sceneform.Scene");

                SurfaceView surfaceView = (SurfaceView) arSceneViewClass.getConstructor(Context.class).newInstance(this);
                arSceneViewHolder.surfaceView = surfaceView;
                FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                surfaceParams.gravity = Gravity.CENTER;
                arSceneViewHolder.addView(surfaceView, surfaceParams);
                surfaceView.setVisibility(View.GONE);
                // The holder itself is the listener for both the tap and the pinch detectors.
                arSceneViewHolder.gestureDetector = new GestureDetector(this, arSceneViewHolder);
                arSceneViewHolder.scaleGestureDetector = new ScaleGestureDetector(this, arSceneViewHolder);

                // Hide the detected planes.
                Object planeRenderer = arSceneViewClass.getMethod("getPlaneRenderer").invoke(surfaceView);
                planeRendererClass.getMethod("setEnabled", boolean.class).invoke(planeRenderer, Boolean.FALSE);
                surfaceView.setVisibility(View.VISIBLE);

                Object scene = arSceneViewClass.getMethod("getScene").invoke(surfaceView);
                // A dynamic proxy implements the scene's listener interface at runtime. Each call
                // on it is routed to the invoke method of PeekTouchHandler, an inner class bound
                // to this holder instance.
                Object peekTouchListener = Proxy.newProxyInstance(
                        peekTouchListenerClass.getClassLoader(),
                        new Class[]{peekTouchListenerClass},
                        arSceneViewHolder.new PeekTouchHandler()
                );
                sceneClass.getMethod("addOnPeekTouchListener", peekTouchListenerClass).invoke(scene, peekTouchListener);
                // Same proxy technique for the scene's update listener, which the scene calls on
                // each frame.
                Object updateListener = Proxy.newProxyInstance(
                        updateListenerClass.getClassLoader(),
                        new Class[]{updateListenerClass},
                        arSceneViewHolder.new UpdateHandler()
                );
                sceneClass.getMethod("addOnUpdateListener", updateListenerClass).invoke(scene, updateListener);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        arSceneView = arSceneViewHolder;
        rootLayout.addView(arSceneView, layoutParams);

        // The activity starts in 3D mode: the AR session is paused, the AR object hidden, and the
        // model shown. switchMode does not use modeSwitch, so calling it before the switch button
        // exists works.
        switchMode("3D");

        // A vertical column over the scenes holds the top container (wrap height), a weighted
        // spacer, and the bottom container (wrap height), which pins the buttons to the top and
        // bottom edges.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        rootLayout.addView(linearLayout, params);

        // Setup the top container.
        topContainer = new FrameLayout(this);
        topContainer.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams container_params = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        linearLayout.addView(topContainer, container_params);

        // Setup the buttons in the top container.
        PlaceholderImageView closeButton = new PlaceholderImageView(this);
        // A 30 dp square with 3 dp padding. At density 3.0 that is 90 px with 9 px padding on each
        // side.
        closeButton.setLayoutParams(
                new FrameLayout.LayoutParams(
                        (int) (30 * density),
                        (int) (30 * density)
                )
        );
        closeButton.setPadding((int) (3.0 * density), (int) (3.0 * density), (int) (3.0 * density), (int) (3.0 * density));
        // Flag 0 is Base64.DEFAULT. The decoded bytes are image data that BitmapFactory turns into
        // the icon.
        byte[] _closeButtonIcon = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACYAAAAmCAYAAACoPemuAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAMtJREFUeNrsmMEJwCAMRY0TuP/JUTqCG1kDHoqIWPIDn1ZBelB/njQmUam1BsYWA2k7YDAwEUnexlc24mLB1b7ZESp3G3M4PZVjb63oUO95NsfSVfOhX6ZzNhZC4Xa1zQIeUEswNNxbLbggSsNN2LrWd9eWDbk5r9EFXJwY4pfoE4Y6ydCYBA0v4IAJC8geKQaSJWjrse/9SkrnpwwXlAGWMiVRJnHKsoeyUKQsrSkvI7TXN+YLb+pwcKgBTm2k2bich7sD9lewW4ABADkQhuIp13tnAAAAAElFTkSuQmCC", 0);
        closeButton.setImageBitmap(
                BitmapFactory.decodeByteArray(
                        _closeButtonIcon,
                        0,
                        _closeButtonIcon.length
                )
        );
        closeButton.setBackgroundColor(0xFFFFFFFF);
        GradientDrawable border = new GradientDrawable();
        // A corner radius of half the 30 dp side makes the white background a circle.
        border.setCornerRadius(30 * density / 2.0f);
        border.setColor(0xFFFFFFFF);
        closeButton.setBackground(border);
        // onClick identifies buttons by this tag, so it must match the case label there.
        closeButton.setTag("close_button");
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).gravity = Gravity.TOP | Gravity.START;
        topContainer.addView(closeButton);

        modeSwitch = new ModeSwitchButton(this, density);
        // Mode changes from the switch button go straight into switchMode.
        modeSwitch.listener = new ModeSwitchButton.Listener() {
            @Override
            public void onModeChanged(String mode) {
                switchMode(mode);
            }
        };
        // Hide it by default.
        modeSwitch.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams) modeSwitch.getLayoutParams()).gravity = Gravity.TOP | Gravity.END;
        // Stays invisible until setupArSession or onRequestPermissionsResult finds the camera
        // permission granted.
        topContainer.addView(modeSwitch);

        // Setup a middle space for setting the margins of the top and bottom containers.
        FrameLayout frameLayout = new FrameLayout(this);
        // Zero height with weight 1 makes this spacer take all vertical space the two containers
        // leave over.
        ViewGroup.LayoutParams db_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        ((LinearLayout.LayoutParams) db_params).weight = 1;
        linearLayout.addView(frameLayout, db_params);

        // Setup the bottom container.
        bottomContainer = new FrameLayout(this);
        bottomContainer.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(
                bottomContainer,
                new LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );

        CaptureButton captureButton = new CaptureButton(this);
        captureButton.captureListener = new CaptureButton.CaptureListener() {
        };
        ((FrameLayout.LayoutParams) captureButton.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bottomContainer.addView(captureButton);

        photoButton = new PreviewImageView(this);
        photoButton.setLayoutParams(
                new FrameLayout.LayoutParams(
                        (int) (35 * density),
                        (int) (35 * density)
                )
        );
        // A 35 dp square with 7 dp padding, so the icon area is 21 dp across.
        photoButton.setPadding((int) (7.0 * density), (int) (7.0 * density), (int) (7.0 * density), (int) (7.0 * density));
        byte[] _photoButtonIcon = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAADIAAAAyCAYAAAAeP4ixAAAACXBIWXMAAAsTAAALEwEAmpwYAAACxklEQVRoge2YzWsTURTFf0msUAttFypRMUsXVnRhbfsfqCgIhSoo6t8hLgSruPOLgi5dqAvduMzWjQtBqGK6kYpgjV9JaCVNU6WNi3uHDNE0k7lvklTnwGXC5N0z57z35s19D2LEiBHjf8MI8ABYAH4BtYDxE/gIPAL2dVp0I8aAMsHFN4sfwGhUIl8DJY33QKrh/wTw1oEJL15FZaTxQUMN/190aMKLU1GZaYYdwBcHwhvjA392WGQGJoE3EZjw4iVwAtjZrrh+4C6QB9YjFBhF5IHb6oF7PSDIGjcTwDdkymxmLCQQR72I78AakA7QdgXcD3MJmAFOAhmgT2Mv8hLPAMUWHEVgGBhAKoYgz3VmoAJcVwF+DKMvow9DwDXNaWUk30kj88ABFbkFOAc8A5Z8bUp676y2QXPmm3AWgK9taDCbeEd9Hk8AuQA5OWBcc9LKYdVhnk4jKmgKqLaRW9UcgP3AcjeNTPtGYjVE/qpvZC51y0gBGETm+5yBZ045+pFvWseN3NGevGDsyRpwXrluheVIEh5ZvU5t2CoYPI7shq1aIGwv7tH8RQOHF4vKtTssh6VE6QO2IquNC2xDXv61MMmWqQVixBVMXBYjaWRKlC0CFGWkCtgVlsBi5JBeXxg4PHgcB8MSWIwc1+tDA4cHj+OohSTsSlNCqtgUweqrZpFTjgFkDxKWx7Rs3tDOGCNcrbSsuQCXjVpMySvUa6VJmu8v/hYVzQE40maucyM1ZAeXUUGjwGyAnFngsOZkkDNgqw4zQQ3ZxU2osCRwBngKfEaOmNb19xPgNPVFZhz45EiDExJvmk0jFbEf3p7dj0HgquY4eX4UpyhLyGhkkSlU0PvbkW/PMWRUnB6N9vJxUFuw1lo9g3/FSCWJbC83O4pJ3NRK3cbjFPAc2fynkT2Byz1GlKgiH9L7wJUua4kRI0aMNvEbAJmNf81DMOkAAAAASUVORK5CYII=", 0);
        photoButton.setImageBitmap(
                BitmapFactory.decodeByteArray(
                        _photoButtonIcon,
                        0,
                        _photoButtonIcon.length
                )
        );
        photoButton.setBackgroundColor(0xFFFFFFFF);
        GradientDrawable imageBorder = new GradientDrawable();
        imageBorder.setCornerRadius(35 * density / 2.0f);
        imageBorder.setColor(0xFFFFFFFF);
        photoButton.setBackground(imageBorder);
        photoButton.setTag("photo_button");
        photoButton.setOnClickListener(this);
        // Hidden until a permission check finds the storage permissions granted.
        photoButton.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams) photoButton.getLayoutParams()).gravity = Gravity.BOTTOM;
        bottomContainer.addView(photoButton);

        // This check runs after the whole UI is built. A null configuration closes the activity
        // the same way the close button does, and the padding update is skipped.
        if (configuration == null) {
            Logger.debug();
            Logger.warn("initialization failed.");
            if (ItemConsumer.getInstance().hasSubscriber(CloseEvent.class)) {
                ItemConsumer.getInstance().post(new CloseEvent());
            }
            destroyRenderers();
            finish();
            return;
        }

        /* Set the padding according to the screen size. */
        updatePadding(getResources().getConfiguration().orientation);
    }

    /**
     * Update the paddings of containers
     * on onCreate() and onConfigurationChanged().
     *
     * @param orientation the current orientation mode
     */
    public final void updatePadding(int orientation) {

        // The containers may not have been created yet.
        if (topContainer != null && bottomContainer != null) {
            // Setup Paddings.
            float density = getResources().getDisplayMetrics().density;
            // Any value other than portrait, including an undefined orientation, takes the
            // landscape branch. Both branches use 5 dp side padding; landscape adds 18 dp at the
            // top and bottom edges. At density 2.0, portrait gives 10 px there and landscape gives
            // 36 px.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                topContainer.setPadding(
                        (int) (5 * density),
                        (int) (5 * density),
                        (int) (5 * density),
                        0);

                bottomContainer.setPadding(
                        (int) (5 * density),
                        0,
                        (int) (5 * density),
                        (int) (5 * density));
            } else {
                topContainer.setPadding(
                        (int) (5 * density),
                        (int) (18 * density),
                        (int) (5 * density),
                        0);
                bottomContainer.setPadding(
                        (int) (5 * density),
                        0,
                        (int) (5 * density),
                        (int) (18 * density));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in onCreate and onRestoreInstanceState, and both objects
        // are stored as Serializable. The two flags are restored only by onRestoreInstanceState.
        outState.putSerializable("jp.obnotia.vamp.ar.ARConfigurationKey", configuration);
        outState.putSerializable("jp.obnotia.vamp.ar.ARObjectKey", arObject);
        outState.putBoolean("jp.obnotia.vamp.ar.IsStartedKey", started);
        outState.putBoolean("jp.obnotia.vamp.ar.SessionInitializationFailedKey", sessionInitFailed);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onStart and before onResume, so a restored started value of true makes
        // the next onResume skip the renderer resume.
        super.onRestoreInstanceState(savedInstanceState);
        configuration = (ARConfiguration) savedInstanceState.getSerializable(
                "jp.obnotia.vamp.ar.ARConfigurationKey"
        );
        arObject = (ARObject) savedInstanceState.getSerializable(
                "jp.obnotia.vamp.ar.ARObjectKey"
        );
        started = savedInstanceState.getBoolean("jp.obnotia.vamp.ar.IsStartedKey");
        sessionInitFailed = savedInstanceState.getBoolean("jp.obnotia.vamp.ar.SessionInitializationFailedKey");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Session setup is tried whenever the holder has no surface or its ArSceneView reports no
        // session. With a null surface, setupArSession can still check permissions but cannot bind
        // a session.
        if (arSceneView != null) {
            try {
                Method getSession = Class.forName("com.google.ar.sceneform.ArSceneView").getMethod("getSession");
                SurfaceView surfaceView = arSceneView.surfaceView;
                if (surfaceView == null || getSession.invoke(surfaceView) == null) {
                    setupArSession();
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
                e.printStackTrace();
            }
        }

        // Runs once per started cycle. In AR mode it resumes the ArSceneView and returns, and a
        // failure there marks the session as failed so setupArSession will not try again. In 3D
        // mode it resumes the SceneView held by the model view.
        if (!started) {
            started = true;
            if (modeSwitch.currentMode.equals("AR")) {
                if (arSceneView != null) {
                    try {
                        Class.forName("com.google.ar.sceneform.ArSceneView").getMethod("resume").invoke(arSceneView.surfaceView);
                        return;
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                        sessionInitFailed = true;
                        return;
                    }
                }
            }
            if (modeSwitch.currentMode.equals("3D")) {
                if (sceneView != null) {
                    try {
                        Class.forName("com.google.ar.sceneform.SceneView").getMethod("resume").invoke(sceneView.sceneView);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // pauseRenderers clears started, so the next onResume resumes the renderer again.
        pauseRenderers();
    }

    @Override
    public final void onDestroy() {
        // Renderers are released before super.onDestroy. After a first teardown both fields are
        // null, so a later call skips the destroy steps.
        destroyRenderers();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Same close sequence as the close button; super.onBackPressed is not called, and finish
        // ends the activity.
        if (ItemConsumer.getInstance().hasSubscriber(CloseEvent.class)) {
            ItemConsumer.getInstance().post(new CloseEvent());
        }
        destroyRenderers();
        finish();
    }

    /**
     * Switch the view mode between AR mode and normal 3D model render mode.
     *
     * @param mode a value to indicate the view mode ("AR" or "3D")
     */
    public final void switchMode(String mode) {
        // Any other mode string changes nothing. Failures are logged, not thrown. For example,
        // reflective invoke on a null surface in AR mode throws NullPointerException, which is
        // caught here, as is a null mode.
        try {
            // AR mode hides the model view's model, shows the object in the AR holder, and resumes
            // the ArSceneView.
            if (mode.equals("AR")) {
                Logger.debug();
                sceneView.hideModel();
                arSceneView.showModel(arObject);
                Class.forName("com.google.ar.sceneform.ArSceneView").getMethod("resume").invoke(arSceneView.surfaceView);
            } else if (mode.equals("3D")) {
                Logger.debug();
                // 3D mode pauses the AR session and hides its object before the model view shows
                // the object.
                arSceneView.pauseSession();
                arSceneView.hideArObject();
                sceneView.showModel(arObject);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Configures the session with feature settings.
     */
    public final void setupArSession() {
        Logger.debug();
        // Skip if a session exception has already occurred.
        if (sessionInitFailed) {
            return;
        }

        try {
            // Check required AR support.
            int ordinal = ErrorCode.check(!sessionStarted, this).ordinal();
            if (ordinal == 0) {
                sessionStarted = true;
                Logger.debug();
                return;
            }
            if (ordinal == 1) {
                Logger.debug();
            }

            // Check Permission
            List<String> requiredPermissions = new ArrayList<>();
            // Ends true when the camera is granted and false when the camera is denied. A denied
            // write permission with no rationale
            // forces it to false, and a false value at the end sends one request for everything
            // collected in requiredPermissions.
            boolean checkPermission;

            // A missing camera permission is queued for request and hides the mode switch, since
            // AR mode needs the camera.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED) {

                requiredPermissions.add(Manifest.permission.CAMERA);
                checkPermission = false;

                // Disable Switch Button
                modeSwitch.setVisibility(View.INVISIBLE);
            } else {
                modeSwitch.setVisibility(View.VISIBLE);
                checkPermission = true;
            }

            // Storage permissions are checked only when external storage is mounted; otherwise the
            // photo button is simply hidden.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {

                    requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Logger.debug();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )) {
                        checkPermission = false;
                    }
                    photoButton.setVisibility(View.INVISIBLE);
                } else {
                    photoButton.setVisibility(View.VISIBLE);
                }
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {

                    requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    Logger.debug();
                    // Disable Photo Button
                    photoButton.setVisibility(View.INVISIBLE);
                    // When read access is denied and no rationale is due, every permission
                    // gathered so far is requested at once and setup stops here; the session is
                    // tried on a later resume.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )) {
                        ActivityCompat.requestPermissions(
                                this,
                                requiredPermissions.toArray(
                                        new String[requiredPermissions.size()]
                                ),
                                1002);
                        return;
                    }
                }
            } else {
                // Disable Photo Button when the storage is not writable
                photoButton.setVisibility(View.INVISIBLE);
            }

            // Example: camera granted, write denied with a rationale due, read granted. Then
            // checkPermission stays true, nothing is requested, the session is created, and the
            // photo button stays hidden. Request code 1002 matches the one handled in
            // onRequestPermissionsResult.
            if (!checkPermission) {
                ActivityCompat.requestPermissions(
                        this,
                        requiredPermissions.toArray(
                                new String[requiredPermissions.size()]
                        ),
                        1002);
                return;
            }

            // Create and configure the ARCore session through reflection.
            Class<?> sessionClass = Class.forName("com.google.ar.core.Session");
            Class<?> configClass = Class.forName("com.google.ar.core.Config");
            Class<?> updateModeClass = Class.forName("com.google.ar.core.Config$UpdateMode");
            Object session = sessionClass.getConstructor(Context.class).newInstance(this);
            Object config = configClass.getConstructor(sessionClass).newInstance(session);
            Method setUpdateMode = configClass.getMethod("setUpdateMode", updateModeClass);
            // The update mode is found by matching enum constant names, upper-cased with
            // Locale.ROOT so the device locale cannot change the comparison. If no constant
            // matches, the config keeps its default mode.
            for (Object updateMode : updateModeClass.getEnumConstants()) {
                if (updateMode.toString().toUpperCase(Locale.ROOT).equals("LATEST_CAMERA_IMAGE")) {
                    setUpdateMode.invoke(config, updateMode);
                }
            }
            sessionClass.getMethod("configure", configClass).invoke(session, config);
            SurfaceView surfaceView = arSceneView.surfaceView;
            // Without a surface, the configured session is not attached to any view.
            if (surfaceView != null) {
                Class.forName("com.google.ar.sceneform.ArSceneView")
                        .getMethod("setupSession", Class.forName("com.google.ar.core.Session"))
                        .invoke(surfaceView, session);
            }

            // When setup finishes while 3D mode is shown, the new session is paused at once.
            if (modeSwitch.currentMode.equals("3D")) {
                arSceneView.pauseSession();
            }

        } catch (Exception e) {
            // Any failure here blocks further setup attempts, because the method returns early
            // while sessionInitFailed is true.
            Logger.error(e.getMessage());
            sessionInitFailed = true;
        }
    }

    public final void pauseRenderers() {
        // The flag is cleared before the pause calls, so it ends false even when a pause throws.
        // Only the renderer for the current mode is paused.
        if (started) {
            started = false;
            try {
                if (modeSwitch.currentMode.equals("3D")) {
                    if (sceneView != null) {
                        Class.forName("com.google.ar.sceneform.SceneView").getMethod("pause").invoke(sceneView.sceneView);
                    }
                }
                if (modeSwitch.currentMode.equals("AR")) {
                    if (arSceneView != null) {
                        arSceneView.pauseSession();
                    }
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    public final void destroyRenderers() {
        // Pausing first mirrors onPause before the views are destroyed. Each field is nulled even
        // when its destroy call throws, because the catch sits inside the null check.
        pauseRenderers();
        if (arSceneView != null) {
            try {
                SurfaceView surfaceView = arSceneView.surfaceView;
                if (surfaceView != null) {
                    Class.forName("com.google.ar.sceneform.ArSceneView").getMethod("destroy").invoke(surfaceView);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            arSceneView = null;
        }
        if (sceneView != null) {
            try {
                Class.forName("com.google.ar.sceneform.SceneView").getMethod("destroy").invoke(sceneView.sceneView);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            sceneView = null;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the change itself instead of being recreated, so the
        // container padding follows the new orientation.
        updatePadding(newConfig.orientation);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            Object tag = view.getTag();
            // Views without a String tag, or with a tag not listed below, are ignored.
            if (tag instanceof String) {
                String tagStr = (String) tag;
                Logger.debug();

                switch (tagStr) {
                    case "photo_button":
                        // Screenshots go into a vamp_ar folder directly under the external storage
                        // root. If the folder is missing and cannot be created, the user gets a
                        // toast and nothing else happens.
                        String path = Environment.getExternalStorageDirectory() + File.separator + "vamp_ar";

                        File file = new File(path);
                        if (!file.exists() && !file.mkdirs()) {
                            Logger.error("Failed to make directory to save screenshot.");
                            Toast.makeText(this, "Failed to make directory.", Toast.LENGTH_LONG).show();
                            break;
                        }

                        // Remove the previous screenshots.
                        File[] files = file.listFiles();
                        if (files != null) {
                            // Each delete result is ignored. A subfolder that is not empty cannot
                            // be deleted this way and stays.
                            for (File f : files) {
                                f.delete();
                                Logger.debug();
                            }
                        }

                        // The overlay is created to present a flash effect.
                        View overlay = new View(this);
                        overlay.setLayoutParams(
                                new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                )
                        );
                        // The black overlay fades from 0.9 to 0 alpha over 100 ms. setFillAfter
                        // keeps it transparent once the fade ends. The listener receives the
                        // overlay and the target folder.
                        overlay.setBackgroundColor(0xFF000000);
                        rootLayout.addView(overlay);

                        AlphaAnimation seen = new AlphaAnimation(0.9f, 0.0f);
                        seen.setDuration(100);
                        seen.setFillAfter(true);
                        seen.setAnimationListener(new ScreenshotAnimationListener(this, overlay, path));
                        overlay.startAnimation(seen);
                        break;
                    case "close_button":
                        // Same close sequence as the back button and the failed-setup paths in
                        // onCreate.
                        if (ItemConsumer.getInstance().hasSubscriber(CloseEvent.class)) {
                            ItemConsumer.getInstance().post(new CloseEvent());
                        }
                        destroyRenderers();
                        finish();
                        break;
                }
            }
        }
    }

    public interface Marker {
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // grantResults is not read; the current permission state is queried again instead. Session
        // setup itself is left to onResume, which calls setupArSession again while no session
        // exists.
        if (requestCode == 1002) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED) {

                Logger.error("Camera permission is required to use ArCore.");
                modeSwitch.setVisibility(View.INVISIBLE);
            } else {
                Logger.debug();
                modeSwitch.setVisibility(View.VISIBLE);
            }

            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // The photo button is shown only when both write and read access are granted and
                // storage is mounted.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {

                    photoButton.setVisibility(View.INVISIBLE);
                } else {
                    photoButton.setVisibility(View.VISIBLE);
                }
                Logger.debug();
            } else {
                photoButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
