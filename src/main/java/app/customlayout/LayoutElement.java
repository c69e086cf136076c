/*
 * One layout item: an int type code sits beside one nullable field per content kind, namely text,
 * image resource, video asset, animated image, progress bar, count circle and carousel. The
 * constructor stores every argument unchecked. Nothing here ties the type code to which field is
 * non-null, so a reader should check type and then null-check the field it uses.
 */
package app.customlayout;

import adcache.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import video.VideoAsset;

public final class LayoutElement {

    @NonNull
    public final int type;

    @Nullable
    public final LayoutText text;

    @Nullable
    public final Resource image;

    @Nullable
    public final VideoAsset video;

    @Nullable
    public final LayoutAnimatedImage animatedImage;

    @Nullable
    public final LayoutProgressBar progressBar;

    @Nullable
    public final LayoutCountCircle countCircle;

    @Nullable
    public final LayoutCarousel carousel;

    public LayoutElement(
            @NonNull int type,
            @Nullable LayoutText text,
            @Nullable Resource image,
            @Nullable VideoAsset video,
            @Nullable LayoutAnimatedImage animatedImage,
            @Nullable LayoutProgressBar progressBar,
            @Nullable LayoutCountCircle countCircle,
            @Nullable LayoutCarousel carousel) {
        this.type = type;
        this.text = text;
        this.image = image;
        this.video = video;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircle;
        this.carousel = carousel;
    }
}
