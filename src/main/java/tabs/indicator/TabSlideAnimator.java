package tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import animation.AnimationMath;

/**
 * Moves the two indicator edges at different rates, so the indicator stretches toward the target
 * tab and then shrinks onto it.
 */
public final class TabSlideAnimator extends TabIndicatorInterpolator {

  @Override
  public final void updateIndicatorForOffset(
      TabLayout layout,
      View from,
      View to,
      float fraction,
      @NonNull Drawable indicator) {
    // Fetch the bounds of the TabView at the current and previous positions.
    RectF fromBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, from);
    RectF toBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(layout, to);

    // One edge eases in (1 - cos) while the other eases out (sin).
    // When moving right, this has the effect of moving the right indicator edge first, then the left.
    double angle = fraction * Math.PI / 2.0;
    // Direction is decided by comparing left edges only.
    float left =
        fromBounds.left < toBounds.left
            ? (float) (1.0 - Math.cos(angle))
            : (float) Math.sin(angle);

    float right =
        fromBounds.left < toBounds.left
            ? (float) Math.sin(angle)
            : (float) (1.0 - Math.cos(angle));

    indicator.setBounds(
        AnimationMath.lerp(left, (int) fromBounds.left, (int) toBounds.left),
        indicator.getBounds().top,
        AnimationMath.lerp(right, (int) fromBounds.right, (int) toBounds.right),
        indicator.getBounds().bottom);
  }
}
