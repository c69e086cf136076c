package resource;

import androidx.annotation.Nullable;

import adcache.Resource;

/** The resources of one slot key: index matched by ResourceIndex.value, primary and secondary file. */
public final class ResourceRef {
    public final Integer index;
    @Nullable public final Resource primaryResource;
    @Nullable public final Resource secondaryResource;

    public ResourceRef(Integer index, @Nullable Resource primaryResource, @Nullable Resource secondaryResource) {
        this.index = index;
        this.primaryResource = primaryResource;
        this.secondaryResource = secondaryResource;
    }
}
