package ad.view;

import android.view.ViewTreeObserver;

/** Passes window focus changes of an ad view on as visibility changes. */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final AdContainerView adView;

    public WindowFocusListener(AdContainerView adView) {
        this.adView = adView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        adView.onVisibilityChanged(hasFocus);
    }
}
