/*
 * Hosts one ad creative in a FrameLayout and measures how much of it can be seen. The create
 * factory picks the image or movie subclass; the constructor adds an AdLayout filling the
 * container, whose children onMeasure sizes. getViewability weighs the visible flag, screen and
 * keyguard state, ancestor alpha and, unless settings.useRatio is set, covering siblings and
 * ancestor scale. Attach and detach toggle internalState.b and, when internalState.c is set, drive
 * the session's onShown/onHidden calls and its m field. visible and viewList.refs are guarded by
 * lock.
 */
package ad.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elvovia.ad.a_2;
import com.elvovia.ad.internal.o_2;
import error.AdException;
import event.DispatchTask;
import event.EventDispatcher;
import logging.ErrorLogger;
import model.AdResponse;
import tracking.ViewRefList;
import ui.AdLayout;
import ui.GeometryUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public abstract class AdContainerView extends FrameLayout {
    static {
        AdContainerView.class.toString();
    }

    @NonNull
    public final Context context;
    /**
     * Tied to the main looper, so posted work runs on the UI thread.
     */
    @NonNull
    public final Handler handler;
    /**
     * Weak references to registered views; getViewability prunes cleared ones and skips live ones
     * when looking for covering views.
     */
    @NonNull
    public final ViewRefList viewList;
    @NonNull
    public final AdResponse adData;
    @NonNull
    public final o_2 internalState;
    // currently attached view group that we can use when calculating viewability:
    // the root child view of the ad view container.
    @NonNull
    public final AdLayout adLayout;
    public final WindowFocusListener focusListener;
    /**
     * Guards visible and the swap of viewList.refs.
     */
    @NonNull
    public final Object lock = new Object();
    /**
     * False makes getViewability return 0.0 before any geometry is checked.
     */
    public boolean visible = true;
    @NonNull
    public final a_2 adSession;

    /**
     * Last raw measure specs seen by onMeasure, not pixel sizes; both start at 0.
     */
    public int measuredWidth, measuredHeight;

    /**
     * IMAGE yields ImageAdView and MOVIE yields MediaPlayerController, the only one given the SDK
     * config; other types throw a RuntimeException with the type's label.
     */
    public static AdContainerView create(@NonNull Context context, @NonNull AdSdkConfig adSdkConfig, @NonNull AdResponse adData,
                                         @NonNull o_2 internalState, a_2 adSession) throws AdException {
        AdFormat creativeType = adData.creative.type;
        switch (creativeType) {
            case IMAGE:
                return new ImageAdView(context, adData, internalState, adSession);
            case MOVIE:
                return new MediaPlayerController(context, adSdkConfig, adData, internalState, adSession);
            default:
                throw new RuntimeException("Unknown CreativeType: " + creativeType.label);
        }
    }

    public AdContainerView(@NonNull Context context, @NonNull AdResponse adData,
                           @NonNull o_2 internalState, @NonNull a_2 adSession) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.adSession = adSession;
        this.handler = new Handler(Looper.getMainLooper());
        this.viewList = new ViewRefList(1);
        this.internalState = internalState;
        // Child params start at 0x0 and are replaced with the measured size by onMeasure.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
        this.adLayout = new AdLayout(context);
        adLayout.childLayoutParams = lp;
        addView(adLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added to the view tree observer on attach and removed on detach.
        this.focusListener = new WindowFocusListener(this);
    }

    /**
     * Writes under lock, then calls refreshState after releasing it.
     */
    public void setVisible(final boolean visible) {
        synchronized (lock) {
            this.visible = visible;
        }
        refreshState();
    }

    public abstract void onVisibilityChanged(final boolean visible);

    public abstract int getWidthSpec();

    public abstract int getHeightSpec();

    public abstract boolean isPlaying();

    public abstract boolean isLoaded();

    public abstract boolean isPaused();

    public abstract void onShown();

    public abstract void onHidden();

    public abstract void onReset();

    public abstract void refreshState();

    public abstract void onDestroy();

    /**
     * Area of adLayout on screen divided by its area; any of the checks below that fails returns
     * 0.0 early.
     */
    public final double getViewability() {
        HashSet<Object> aliveViewSet;
        // keep a strong reference to all the alive views in the viewList => we don't have to worry about
        // weakly referenced views being GCed after this point.
        synchronized (lock) {
            if (!visible) {
                return 0.0;
            }
            aliveViewSet = new HashSet<>();
            ArrayList aliveViews = new ArrayList<>();
            // Keeps only live references in refs and gathers their views for the skips below.
            for (Object ref : (ArrayList<?>) viewList.refs) {
                WeakReference<?> viewRef = (WeakReference<?>) ref;
                Object aliveView = viewRef.get();
                if (aliveView != null) {
                    aliveViews.add(viewRef);
                    aliveViewSet.add(aliveView);
                }
            }
            viewList.refs = aliveViews;
        }
        // avoid falsely considering visible in background.
        Context context = this.context;
        if (!isShown()
                || !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                || ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()
                || getWindowVisibility() != View.VISIBLE) {
            return 0.0;
        }

        // Starts at this container, so its own alpha counts too.
        ViewParent parent = this;
        while (parent != null && parent instanceof View) {
            View view = (View) parent;
            if (view.getAlpha() <= 0.0f) {
                return 0.0;
            }
            parent = view.getParent();
        }
        View view = adLayout;
        boolean useRatio = adData.settings.useRatio;
        int width = view.getWidth();
        int height = view.getHeight();
        int adViewArea = width * height;
        Rect visibleRect = new Rect();
        double scale = 0.0;
        // With nothing on screen scale stays 0.0, which only the bonus check can change.
        if (view.getGlobalVisibleRect(visibleRect)) {
            if (!useRatio) {
                scale = 1.0;
                // traverse (through its ancestors) from the target View up to the root of the display tree.
                // even if the visibleRect is not 0 up until this point, there may be opaque View's _on top_
                while (view != null) {
                    ViewParent p = view.getParent();
                    // When the parent group is registered its children are not checked, but scale
                    // is still applied.
                    if (p != null && p instanceof ViewGroup && !aliveViewSet.contains(p)) {
                        ViewGroup pg = (ViewGroup) p;
                        // it is safe to reduce the rect to the area not overlapping with this newly discovered opaque view.
                        boolean siblingAboveView = true;
                        // With equal Z, children before the current view are drawn below it; the
                        // flag stays true until the view is reached, so only later children can
                        // cover it.
                        for (int idx = 0; idx < pg.getChildCount(); ++idx) {
                            View sibling = pg.getChildAt(idx);
                            if (sibling == view) {
                                siblingAboveView = false;
                                continue;
                            }
                            // don't bother when the opacity is zero
                            if (!sibling.isShown() || sibling.getAlpha() <= 0.0) {
                                continue;
                            }
                            if (sibling instanceof ViewGroup && ((ViewGroup) sibling).getChildCount() == 0) {
                                continue;
                            }
                            // only siblings drawn above the target View can cover it.
                            if (view.getZ() > sibling.getZ() || (view.getZ() == sibling.getZ() && siblingAboveView)) {
                                continue;
                            }
                            // views registered in viewList are ignored.
                            if (aliveViewSet.contains(sibling)) {
                                continue;
                            }
                            Rect currentRect = new Rect();
                            if (!sibling.getGlobalVisibleRect(currentRect)) {
                                continue;
                            }
                            // Rects that merely touch at an edge do not overlap and are skipped.
                            if (visibleRect.right <= currentRect.left
                                    || visibleRect.bottom <= currentRect.top
                                    || currentRect.right <= visibleRect.left
                                    || currentRect.bottom <= visibleRect.top) {
                                continue;
                            }
                            // the four of them cover the visibleRect minus the opaque view.
                            // we'll take the one that has the largest area.
                            Rect[] subtractedRects = new Rect[5];
                            // Index 0 stays empty, so full cover leaves visibleRect empty.
                            // Example: (0,0,100,100) covered by (0,0,100,30) leaves only the
                            // bottom strip (0,30,100,100), area 7000. Only the largest strip
                            // survives, so an L-shaped remainder counts as its biggest part.
                            subtractedRects[0] = new Rect();
                            subtractedRects[1] = visibleRect.left < currentRect.left
                                    ? new Rect(visibleRect.left, visibleRect.top, currentRect.left, visibleRect.bottom)
                                    : new Rect();
                            subtractedRects[2] = currentRect.right < visibleRect.right
                                    ? new Rect(currentRect.right, visibleRect.top, visibleRect.right, visibleRect.bottom)
                                    : new Rect();
                            subtractedRects[3] = currentRect.bottom < visibleRect.bottom
                                    ? new Rect(visibleRect.left, currentRect.bottom, visibleRect.right, visibleRect.bottom)
                                    : new Rect();
                            subtractedRects[4] = visibleRect.top < currentRect.top
                                    ? new Rect(visibleRect.left, visibleRect.top, visibleRect.right, currentRect.top)
                                    : new Rect();
                            Rect drect = new Rect();
                            for (Rect rect : subtractedRects) {
                                if (GeometryUtil.area(drect) < GeometryUtil.area(rect)) {
                                    drect = rect;
                                }
                            }
                            visibleRect = drect;
                        }
                    }
                    // Covers adLayout itself and each ancestor View up to the root.
                    scale *= (double) (view.getScaleX() * view.getScaleY());
                    p = view.getParent();
                    if (p instanceof View) {
                        view = (View) p;
                    } else {
                        break;
                    }
                }
                // scale: product of the scales of the target View and its ancestors
                double adArea = scale * adViewArea;
                // Example: a 200x100 layout under a parent scaled 0.5 on both axes gives 20000 *
                // 0.25 = 5000; a 100x40 visible rect then yields 4000 / 5000 = 0.8. Zero size or
                // zero scale gives 0.0 instead of dividing by zero.
                if (adArea <= 0) {
                    scale = 0.0;
                } else {
                    long visibleArea = GeometryUtil.area(visibleRect);
                    scale = (visibleArea / adArea);
                }
            } else {
                // Plain ratio; ancestor scale and covering siblings are ignored.
                scale = ((double) GeometryUtil.area(visibleRect) / adViewArea);
            }
        }
        // Only rounds up: 0.85 with bonusRatio 0.2 becomes 1.0, 0.5 stays 0.5, and even 0.0
        // becomes 1.0 once bonusRatio is at least 1.
        if (scale + adData.viewability.bonusRatio >= 1.0) {
            scale = 1.0;
        }
        return scale;
    }

    /**
     * b is set before the session work, so a second attach without a detach only re-adds the
     * listener. With c set, it calls onShown on session.j and, unless session.s is set, posts a
     * DispatchTask for session.n's response, setting session.k so it is posted only once while k
     * stays set, and sets session.m from session.l.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        if (!internalState.b) {
            internalState.b = true;
            if (internalState.c) {
                a_2 session = (a_2) internalState.a;
                AdContainerView adView = session.j;
                if (adView != null) {
                    adView.onShown();
                }
                if (!session.s) {
                    AdResponse response = session.n.get();
                    if (!session.k && response != null) {
                        EventDispatcher dispatcher = session.g;
                        dispatcher.handler.post(new DispatchTask(dispatcher, response));
                        session.k = true;
                    }
                    if (session.l != null) {
                        // m is on the SystemClock.uptimeMillis scale; detach resets it to
                        // Long.MAX_VALUE.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        session.m = session.l + uptimeMillis;
                    }
                }
            }
        }
    }

    /**
     * b and c are read before b is cleared, so the session is told only about a detach following a
     * handled attach; it then gets m set to Long.MAX_VALUE and onHidden on session.j.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        boolean attached = internalState.b;
        boolean notifySession = attached && internalState.c;
        if (attached) {
            internalState.b = false;
            if (notifySession) {
                a_2 session = (a_2) internalState.a;
                session.m = Long.MAX_VALUE;
                AdContainerView adView = session.j;
                if (adView != null) {
                    adView.onHidden();
                }
            }
        }
    }

    /**
     * Raw specs are compared, so a mode change alone also resets the params. On change every child
     * of adLayout gets one shared LayoutParams of the spec sizes, e.g. EXACTLY 320 by EXACTLY 50
     * gives 320x50. Errors are only logged so super.onMeasure, which Android requires to set a
     * measured size, always runs.
     */
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            if ((measuredWidth != widthMeasureSpec) || (measuredHeight != heightMeasureSpec)) {
                measuredWidth = widthMeasureSpec;
                measuredHeight = heightMeasureSpec;

                final int width = View.MeasureSpec.getSize(widthMeasureSpec);
                final int height = View.MeasureSpec.getSize(heightMeasureSpec);
                AdLayout layout = adLayout;
                FrameLayout.LayoutParams params = layout.childLayoutParams = new FrameLayout.LayoutParams(width, height);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setLayoutParams(params);
                }
            }
        } catch (final Throwable t) {
            ErrorLogger.log(t);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
