/*
 * Shows the images of a LayoutAnimatedImage one at a time in a container, swapping the shown view
 * on each run and reposting itself on adSession.b every periodMs. Image views are created on first
 * use through adSession.j.imageFactory and cached per index, so a repeating slideshow reuses them.
 */
package ad.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adcache.Resource;
import com.elvovia.ad.d0_2;
import app.customlayout.LayoutAnimatedImage;
import ui.ViewUtil;

public final class ImageSlideshow extends SafeTask {
    public final LayoutAnimatedImage slideList;
    public final FrameLayout container;
    public final d0_2 adSession;
    public final ImageView[] imageViews;
    public int slideIndex;

    public ImageSlideshow(d0_2 adSession, LayoutAnimatedImage slideList, FrameLayout container) {
        this.adSession = adSession;
        this.slideList = slideList;
        this.container = container;
        slideIndex = 0;
        imageViews = new ImageView[slideList.images.size()];
    }

    @Override
    public final void runTask() {
        ImageView imageView = imageViews[slideIndex];
        if (imageView == null) {
            if (slideList.images.size() > slideIndex) {
                Resource img = (Resource) slideList.images.get(slideIndex);
                ImageView iv = adSession.j.imageFactory.create(adSession.a, img);
                imageViews[slideIndex] = iv;
                imageView = iv;
            }
        }
        // Every existing child is passed to ViewUtil.detach before the new slide goes in.
        for (int i = 0; i < container.getChildCount(); ++i) {
            View alreadyAdded = container.getChildAt(i);
            ViewUtil.detach(alreadyAdded);
        }
        container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ++slideIndex;
        // Example with 3 images: after the third slide slideIndex is 3; repeated wraps it to 0 and
        // reposting continues, otherwise 3 is not below the size and the slideshow stops.
        if (slideIndex >= slideList.images.size() && slideList.repeated) {
            slideIndex = 0;
        }
        if (slideIndex < slideList.images.size()) {
            adSession.b.postDelayed(this, slideList.periodMs);
        }
    }
}
