package video;

import adcache.Resource;

/** A movie shown by a custom layout element. */
public final class VideoAsset {
    public final Resource resource;

    public VideoAsset(Resource resource) {
        this.resource = resource;
    }
}
