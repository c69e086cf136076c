package drataren;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import webinternal.Feature;
import webinternal.FeatureFlags;
import webinternal.WebFeature;

public final class FeatureSupport {

    /**
     * Returns true if any registered feature with this name is supported. A name that no feature
     * registers throws RuntimeException instead of returning false.
     */
    public static boolean isFeatureSupported(@NonNull String feature) {
        // Touch FeatureFlags so its features are initialized before the lookup.
        WebFeature.StandardFeature baseFeature = FeatureFlags.BASE_FEATURE;
        Collection<Feature> allFeaturesList;
        allFeaturesList = Collections.unmodifiableSet(WebFeature.REGISTERED_FEATURES);

        // Several features may share one name, and one supported match is enough.
        HashSet<Feature> matchingFeatureSet = new HashSet<Feature>();
        for (Feature f : allFeaturesList) {
            if (f.getName().equals(feature)) {
                matchingFeatureSet.add(f);
            }
        }

        if (matchingFeatureSet.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(feature));
        }

        for (Feature f : matchingFeatureSet) {
            if (f.isSupported()) return true;
        }
        return false;
    }
}
