/*
 * Maps WebView request URLs to local content. Rules are tried in list order, and the first
 * matching rule whose handler returns a response wins. Each PathRule ties a domain and a
 * slash-bounded path prefix to a handler, which receives the request path with the prefix removed.
 * Null means no rule produced a response.
 */
package drataren;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** WebAssetLoader helps load local assets in WebView */
public final class WebAssetLoader {

    public final List<PathRule> rules;

    public WebAssetLoader(@NonNull ArrayList<PathRule> rules) {
        this.rules = rules;
    }

    /** Intercept the request issued from WebView and provide local resources */
    public final @Nullable WebResourceResponse shouldInterceptRequest(@NonNull Uri url) {
        for (PathRule rule : rules) {
            // A rule matches on scheme (http only if allowed, or https), authority and path prefix.
            PathHandler handler = null;
            // The constructor always sets httpAllowed to false, so only https URLs can match. The
            // authority must equal the rule's domain exactly.
            if ((!url.getScheme().equals("http") || rule.httpAllowed)
                    && (url.getScheme().equals("http") || url.getScheme().equals("https"))
                    && url.getAuthority().equals(rule.domain)
                    && url.getPath().startsWith(rule.path)) {
                handler = rule.handler;
            }

            if (handler == null) continue;

            // For rule path "/assets/" and request path "/assets/img/a.png", the handler gets
            // "img/a.png". replaceFirst reads the rule path as a regular expression.
            WebResourceResponse response = handler.handle(url.getPath().replaceFirst(rule.path, ""));
            // A null response lets later rules try the same URL.
            if (response != null) return response;
        }
        return null;
    }

    public interface PathHandler {
        @Nullable WebResourceResponse handle(@NonNull String path);
    }

    public static final class PathRule {
        @NonNull public final String domain;
        @NonNull public final String path;
        public final boolean httpAllowed;
        @NonNull public final PathHandler handler;

        public PathRule(@NonNull String domain, @NonNull String path, @NonNull PathHandler handler) {
            // Requiring leading and trailing slashes makes the startsWith test end on a segment
            // boundary, so "/assets/" does not match "/assetsX/".
            if (path.isEmpty() || path.charAt(0) != '/')
                throw new IllegalArgumentException("Path should start with a slash '/'.");
            if (!path.endsWith("/")) throw new IllegalArgumentException("Path should end with a slash '/'");

            this.domain = domain;
            this.path = path;
            this.httpAllowed = false;
            this.handler = handler;
        }
    }
}
