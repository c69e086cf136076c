/*
 * Task that calls isPlaying on adView's o, ignoring the result, then adds o to adView's h.
 */
package ad.view;

import com.elvovia.ad.f0_2;

public final class ViewReattacher extends SafeTask {

    public final f0_2 adView;

    public ViewReattacher(f0_2 adView) {
        this.adView = adView;
    }

    @Override
    public final void runTask() {
        adView.o.isPlaying();
        adView.h.addView(adView.o);
    }
}
