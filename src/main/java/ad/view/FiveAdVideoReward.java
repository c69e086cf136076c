package ad.view;

import android.app.Activity;

/** A rewarded video ad unit. */
public final class FiveAdVideoReward extends FiveAdUnit {
    public FiveAdVideoReward(Activity activity, String slotId) {
        super(activity, slotId, 2);
    }
}
