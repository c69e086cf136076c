package com.elvovia.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import ad.view.AdContainerView;

/** The full-screen window of a shown ad: h the root layout, o the ad view, and a close button. */
public final class f0_2 extends Dialog {
    public final FrameLayout h;
    public final AdContainerView o;
    public final Button closeButton;

    public f0_2(Activity activity, a_2 session) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.h = new FrameLayout(activity);
        this.o = session.j;
        h.addView(o, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.closeButton = new Button(activity);
        closeButton.setText("\u00d7");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> session.close());
        h.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The close button lies over the ad by design, so it does not count as covering it.
        synchronized (o.lock) {
            o.viewList.refs.add(new WeakReference<>(closeButton));
        }
        setContentView(h);
        setCancelable(false);
    }

    public void showClose() {
        closeButton.setVisibility(View.VISIBLE);
    }
}
