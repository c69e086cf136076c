/*
 * Reports whether a WebView feature, given by its public name, is supported. It collects every
 * ApiFeature with that public name and returns true as soon as one of them reports support.
 */
package drataren;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;

import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

public final class FeatureSupport {

    public static boolean isFeatureSupported(@NonNull String feature) {
        // Touch WebViewFeatureInternal so its features are initialized before the lookup.
        ApiFeature.M baseFeature = WebViewFeatureInternal.VISUAL_STATE_CALLBACK;
        Collection<ApiFeature> allFeaturesList;
        allFeaturesList = ApiFeature.values();

        HashSet<ApiFeature> matchingFeatureSet = new HashSet<ApiFeature>();
        for (ApiFeature f : allFeaturesList) {
            if (f.getPublicFeatureName().equals(feature)) {
                matchingFeatureSet.add(f);
            }
        }

        // An unknown name throws RuntimeException instead of returning false, so callers must pass
        // a name that some feature declares.
        if (matchingFeatureSet.isEmpty()) {
            throw new RuntimeException("Unknown feature ".concat(feature));
        }

        for (ApiFeature f : matchingFeatureSet) {
            if (f.isSupported()) return true;
        }
        return false;
    }
}
