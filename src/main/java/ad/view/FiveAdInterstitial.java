/*
 * Sets up an interstitial unit: a FiveAdUnit of kind 1 for its slot.
 */
package ad.view;

import android.app.Activity;

/** An interstitial ad unit. */
public final class FiveAdInterstitial extends FiveAdUnit {
    public FiveAdInterstitial(Activity activity, String slotId) {
        super(activity, slotId, 1);
    }
}
