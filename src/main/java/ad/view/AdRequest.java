/*
 * Builds a request's identity and its a_2 session: each construction draws a fresh random UUID as
 * the request id, wraps it with the app id and genre in a RequestInfo, and passes that, the
 * SDK-wide config from the AdSdk singleton, the context and the callback to the a_2 constructor.
 */
package ad.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elvovia.ad.a_2;
import core.AdRequestCallback;
import model.RequestConfig;
import model.RequestInfo;

import java.util.UUID;

public final class AdRequest {
    public final a_2 adSession;
    @NonNull
    public final RequestInfo requestInfo;

    public AdRequest(final Context context, final String appId, @NonNull final int genre, @NonNull final AdRequestCallback callback) {
        AdSdk sdk = AdSdk.getInstance();
        AdSdkConfig sdkConfig = sdk.config;
        RequestConfig requestConfig = sdkConfig.requestConfig;
        String requestId = UUID.randomUUID().toString();
        String apiKey = requestConfig.key.value;
        requestInfo = new RequestInfo(requestId, appId, genre);
        adSession = new a_2(context, sdkConfig, requestInfo, callback);
    }
}
