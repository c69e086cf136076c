package tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import animation.AnimationMath;

/**
 * Fades the indicator out on the old tab, then in on the new one, so it never visibly slides.
 */
public final class TabFadeAnimator extends TabIndicatorInterpolator {

  @Override
  public final void updateIndicatorForOffset(
      TabLayout layout,
      View from,
      View to,
      float fraction,
      @NonNull Drawable indicator) {
    // Fetch the TabView bounds at the current position.
    RectF bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, fraction < 0.5f ? from : to);

    // Fade out over the first half, then fade in over the second.
    float alpha = fraction < 0.5f
            ? AnimationMath.lerpInRange(1f, 0f, 0, 0.5f, fraction)
            : AnimationMath.lerpInRange(0f, 1f, 0.5f, 1f, fraction);

    // Update the indicator to fit the TabView's dimensions.
    indicator.setBounds(
        (int) bounds.left,
        indicator.getBounds().top,
        (int) bounds.right,
        indicator.getBounds().bottom);
    // Scales alpha from 0–1 to 0–255, truncating; for example, 0.5 gives 127.
    indicator.setAlpha((int) (255 * alpha));
  }
}
