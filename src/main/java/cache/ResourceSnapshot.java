package cache;

import java.util.HashMap;

/** Each resource of an ad mapped to its storage status at one moment. */
public final class ResourceSnapshot {
    public final HashMap statusMap;

    public ResourceSnapshot(HashMap statusMap) {
        this.statusMap = statusMap;
    }
}
