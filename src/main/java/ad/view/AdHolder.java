/*
 * Pairs one ad container view with a lock and a d0_2 response slot that starts null.
 */
package ad.view;

import androidx.annotation.NonNull;

import com.elvovia.ad.d0_2;

public final class AdHolder {
    public final AdContainerView adView;
    public final Object lock = new Object();
    public d0_2 adResponse;

    public AdHolder(@NonNull AdContainerView adView) {
        this.adView = adView;
    }
}
