/*
 * Wraps WebView support-library calls. addWebMessageListener checks that the loaded WebView
 * supports web message listeners, gets the boundary provider for the given WebView, and registers
 * the listener under the JavaScript object name, stored in a ListenerHolder and wrapped in a
 * boundary adapter. getWebViewPackageInfo reads the loaded WebView package by reflection.
 */
package drataren;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import boundaryutil.BoundaryReflection;

import webinternal.FeatureFlags;
import webinternal.ListenerHolder;
import webinternal.MessageOrigin;
import webinternal.ProviderFactory;

public final class WebViewFeatures {

    public static final int WEB_MESSAGE_CALLBACK_ON_MAIN_THREAD;

    static {
        WEB_MESSAGE_CALLBACK_ON_MAIN_THREAD = 0;
        Uri.parse("*");
        Uri.parse("");
    }

    public interface Marker {
    }

    public static void addWebMessageListener(
            @NonNull WebView webView,
            @NonNull String jsObjectName,
            @NonNull Set<String> allowedOriginRules,
            @NonNull MessageListener listener) {
        // Support is checked before any provider is created; without it the call throws
        // UnsupportedOperationException and nothing is registered.
        if (FeatureFlags.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
            WebViewProviderBoundaryInterface provider = ProviderFactory.Holder.INSTANCE.createWebView(webView);
            // The origin rules go to the provider as an array sized to the set, so an empty set
            // becomes an empty array.
            String[] originRules = allowedOriginRules.toArray(new String[0]);
            ListenerHolder holder = new ListenerHolder();
            holder.listener = listener;
            provider.addWebMessageListener(jsObjectName, originRules,
                    new BoundaryReflection.BoundaryListenerAdapter(holder));
        } else {
            throw new UnsupportedOperationException(
                    "This method is not supported by the current version of the framework"
                            + " and the current WebView APK");
        }

    }

    /**
     * Called with the receiving WebView, the message, the sender's origin, whether it came from
     * the main frame, and a proxy for replies.
     */
    public interface MessageListener {

        void onPostMessage(
                @NonNull WebView view,
                @NonNull WebMessageCompat message,
                @NonNull Uri sourceOrigin,
                boolean isMainFrame,
                @NonNull MessageOrigin replyProxy);
    }

    @SuppressLint("PrivateApi")
    public static PackageInfo getWebViewPackageInfo()
            throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // getLoadedPackageInfo is static, so it is invoked with a null receiver. Reflection
        // failures reach the caller through the declared exceptions.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo")
                .invoke(null);
    }
}
