/*
 * Base class of the ad units. It builds a FiveAdDelegate for its slot and kind and passes itself
 * in as the ad that listeners receive.
 */
package ad.view;

import android.app.Activity;

import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdViewEventListener;

/** An ad unit of one kind (1 interstitial, 2 rewarded video). Load and show go through delegate.controller. */
public abstract class FiveAdUnit implements FiveAdInterface {
    public final FiveAdDelegate delegate;

    protected FiveAdUnit(Activity activity, String slotId, int kind) {
        this.delegate = new FiveAdDelegate(activity, slotId, kind, this);
    }

    /**
     * Sets a field the delegate reads at each event; a later call replaces the earlier listener.
     */
    public void setLoadListener(FiveAdLoadListener listener) {
        delegate.loadListener = listener;
    }

    public void setViewEventListener(FiveAdViewEventListener listener) {
        delegate.viewEventListener = listener;
    }

    @Override
    public String getSlotId() {
        return delegate.slotId;
    }

    @Override
    public FiveAdState getState() {
        // The state is read live from the delegate's controller and is not stored here.
        return delegate.controller.state;
    }
}
