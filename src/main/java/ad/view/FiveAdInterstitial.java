package ad.view;

import android.app.Activity;

import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdViewEventListener;

/** An interstitial ad unit. Load and show go through delegate.controller. */
public final class FiveAdInterstitial implements FiveAdInterface {
    public final FiveAdDelegate delegate;

    public FiveAdInterstitial(Activity activity, String slotId) {
        this.delegate = new FiveAdDelegate(activity, slotId, 1, this);
    }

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
        return delegate.controller.state;
    }
}
