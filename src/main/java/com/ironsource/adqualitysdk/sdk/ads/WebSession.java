/*
 * Holds one web ad session's state under the session's own lock. The synchronized setters replace
 * its JSON, impression limits and callbacks, and the static runOperation ends the session. Ending
 * sets finished inside the lock but calls the session callback only after leaving it, so the
 * callback runs without this thread holding the session's lock.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import org.json.JSONObject;

/** One web ad session: its state flags, impression limit and callbacks. */
public final class WebSession {
    public boolean started;
    public boolean attached;
    public boolean visible;
    public boolean finished;
    public JSONObject json;
    public WebImpressionLimits limits;
    public DefaultWebViewCallback dismissCallback;
    public SessionCallback sessionCallback;

    public WebSession(WebImpressionLimits limits) {
        this.limits = limits;
    }

    public synchronized void update(JSONObject json) {
        this.json = json;
    }

    public synchronized void setImpressionLimits(WebImpressionLimits limits) {
        this.limits = limits;
    }

    public synchronized void setDismissCallback(DefaultWebViewCallback callback) {
        this.dismissCallback = callback;
    }

    public synchronized void setSessionCallback(SessionCallback callback) {
        this.sessionCallback = callback;
    }

    // Operation 1 ends the session in args[0] and tells its callback.
    public static Object runOperation(Object[] args, int first, int second, int third) {
        // The operation is chosen by the sum of first and second, and third is never read. Any sum
        // other than 1 throws with the sum as the message; for example, 0 and 2 give "2".
        if (first + second == 1) {
            WebSession session = (WebSession) args[0];
            SessionCallback callback;
            synchronized (session) {
                // A repeated end returns here, so this path calls the callback only once per
                // session.
                if (session.finished) {
                    return null;
                }
                session.finished = true;
                // The callback is read while still holding the lock, so a concurrent
                // setSessionCallback is either fully before or fully after this end. A null
                // callback means no one is told.
                callback = session.sessionCallback;
            }
            if (callback != null) {
                callback.onSessionEnded(session.json);
            }
            return null;
        }
        throw new IllegalArgumentException(String.valueOf(first + second));
    }
}
