/*
 * Shows a stored image creative inside the ad layout and reports play state from whether it is
 * shown. The image view comes from an ImageFactory over the running SDK's storage, so AdSdk must
 * have been started first. Shown and visible are tracked separately: shown drives isPlaying and
 * isPaused, while refreshState sets the image's visibility from the visible flag alone.
 */
package ad.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elvovia.ad.a_2;
import com.elvovia.ad.internal.o_2;

import model.AdResponse;

/** An image creative: the slot's image filling the ad layout. */
public final class ImageAdView extends AdContainerView {
    public final ImageFactory imageFactory;
    public final ImageView imageView;
    public boolean shown;

    public ImageAdView(@NonNull Context context, @NonNull AdResponse adData, @NonNull o_2 internalState, @NonNull a_2 adSession) {
        super(context, adData, internalState, adSession);
        this.imageFactory = new ImageFactory(AdSdk.getInstance().storage);
        this.imageView = imageFactory.create(context, adData.creative.resource);
        adLayout.addView(imageView, adLayout.childLayoutParams);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        setVisible(visible);
    }

    @Override
    public int getWidthSpec() {
        return adData.creative.resource.width;
    }

    @Override
    public int getHeightSpec() {
        return adData.creative.resource.height;
    }

    @Override
    public boolean isPlaying() {
        return shown;
    }

    @Override
    public boolean isLoaded() {
        // False when the file was not found or could not be decoded, because the view then has no
        // bitmap drawable.
        return imageView.getDrawable() instanceof BitmapDrawable;
    }

    @Override
    public boolean isPaused() {
        return !shown;
    }

    @Override
    public void onShown() {
        shown = true;
        refreshState();
    }

    @Override
    public void onHidden() {
        shown = false;
        refreshState();
    }

    @Override
    public void onReset() {
        // Clears shown without refreshing the image's visibility.
        shown = false;
    }

    @Override
    public void refreshState() {
        // INVISIBLE, not GONE, keeps the image's space in the layout while it is hidden.
        imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        shown = false;
        // Removes the image from the layout, so a later refreshState changes a view that is no
        // longer shown.
        adLayout.removeAllViews();
    }
}
