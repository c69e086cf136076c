package prepare;

import cache.ResourceStatusTracker;

/** What preparing an ad needs: the OMID session creator and the resource status tracker. */
public final class AdPreparationWorker {
    public final com.elvovia.ad.internal.omid.b_2 omidSessionCreator;
    public final ResourceStatusTracker resourceStatusTracker;

    public AdPreparationWorker(com.elvovia.ad.internal.omid.b_2 omidSessionCreator, ResourceStatusTracker resourceStatusTracker) {
        this.omidSessionCreator = omidSessionCreator;
        this.resourceStatusTracker = resourceStatusTracker;
    }
}
