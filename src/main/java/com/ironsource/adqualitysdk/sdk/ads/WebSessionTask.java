/*
 * Carries one trackWebSession request to ThreadExecutor. When run, it finds or creates the
 * WebSession stored under buildKey's key for the JSON, then installs the request's limits and
 * callbacks.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

public final class WebSessionTask extends BaseTask {

    public final WebImpressionLimits impressionCountLimits;
    public final JSONObject jSONObject;
    public final ImpressionTracker this$0;
    public final SessionCallback sessionCallback;
    public final DefaultWebViewCallback dismissCallback;

    public WebSessionTask(ImpressionTracker impressionTracker, JSONObject jSONObject, WebImpressionLimits impressionLimits, DefaultWebViewCallback defaultWebViewCallback, SessionCallback callback) {
        super();
        this.this$0 = impressionTracker;
        this.jSONObject = jSONObject;
        this.impressionCountLimits = impressionLimits;
        this.dismissCallback = defaultWebViewCallback;
        this.sessionCallback = callback;
    }

    @Override
    public final void run() {
        String key = ImpressionTracker.buildKey(this.jSONObject);
        WebSession webSession = (WebSession) ImpressionTracker.getWebSessions(this.this$0).get(key);
        if (webSession == null) {
            // A new session starts with started, attached, visible and finished all false, and is
            // updated before it is stored, so the map never holds a session without its JSON.
            webSession = new WebSession(this.impressionCountLimits);
            webSession.started = false;
            webSession.attached = false;
            webSession.visible = false;
            webSession.finished = false;
            webSession.update(this.jSONObject);
            ImpressionTracker.getWebSessions(this.this$0).put(key, webSession);
        } else {
            // An existing session gets the new limits before update, the same order as the
            // constructor path.
            webSession.setImpressionLimits(this.impressionCountLimits);
            webSession.update(this.jSONObject);
        }
        // Both callbacks are replaced on every run, even with null values, so the latest request
        // wins.
        webSession.setDismissCallback(this.dismissCallback);
        webSession.setSessionCallback(this.sessionCallback);
    }
}
