package event;

import java.util.List;

import model.AdResponse;

/** Sends the impression beacons of an ad whose view has been attached while shown. */
public final class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final AdResponse response;

    public DispatchTask(EventDispatcher dispatcher, AdResponse response) {
        this.dispatcher = dispatcher;
        this.response = response;
    }

    @Override
    public void run() {
        List<String> urls = response.adInfo.impressionUrls;
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            dispatcher.send(url);
        }
    }
}
