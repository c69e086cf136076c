package event;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/** Sends an ad's beacons on its own thread. */
public final class EventDispatcher {
    public final Handler handler;

    public EventDispatcher() {
        HandlerThread thread = new HandlerThread("AdEvents");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** GETs one beacon URL; a failed beacon is logged and not retried. */
    public void send(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("AdEvents", "beacon failed: " + url, e);
        }
    }
}
