package core;

import com.elvovia.ad.a_2;

/** Receives the load result and the view events of one ad session. */
public interface AdRequestCallback {
    void onLoaded(a_2 session);

    void onError(a_2 session, ErrorInfo error);

    void onStart(a_2 session);

    void onImpression(a_2 session);

    /** A movie stalls waiting for its data. */
    void onStall(a_2 session);

    /** A stalled movie plays on. */
    void onRecover(a_2 session);

    void onViewThrough(a_2 session);

    void onClick(a_2 session);

    void onClose(a_2 session);
}
