// Stands in for the ironSource LevelPlay mediation SDK (com.unity3d.ads-mediation:mediation-sdk):
// the app-facing calls for a manually loaded rewarded ad. init fetches the app's mediation
// configuration from the ad servers' stand-in (the app's setting kifutown.adserver), loads the configured network's custom
// adapter by class name (com.ironsource.adapters.custom.<name lower case>.<name>CustomAdapter and
// ...CustomRewardedVideo), initialises it, and load/show drive its rewarded ad unit.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class IronSource {
    /** The mediation configuration's server: the ad servers' address that the app's setting gives. */
    private static final String SERVER_PROPERTY = "kifutown.adserver";

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static LevelPlayRewardedVideoManualListener listener;
    private static Activity activity;
    private static String providerName;
    private static BaseAdapter adapter;
    private static AdData rewardedData;
    private static JSONObject placements;
    private static Placement placement;
    private static BaseRewardedVideo<BaseAdapter> rewardedVideo;
    private static boolean initStarted;
    private static boolean initialized;
    private static boolean loadPending;

    private IronSource() {
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener l) {
        listener = l;
    }

    /** Starts the SDK once per process; later calls only make a the current activity. */
    public static void init(Activity a, String appKey) {
        activity = a;
        if (initStarted) {
            return;
        }
        initStarted = true;
        new Thread(() -> {
            try {
                JSONObject config = fetch(System.getProperty(SERVER_PROPERTY) + "/mediation/v1/init?appKey=" + URLEncoder.encode(appKey, "UTF-8"));
                main.post(() -> startAdapter(config));
            } catch (Exception e) {
                main.post(() -> loadFailed(new IronSourceError(508, "init failed: " + e)));
            }
        }, "IronSourceInit").start();
    }

    /**
     * Builds the adapter and rewarded unit of only the one network that the fetched configuration
     * names, and routes every load and show through it, whereas the real LevelPlay mediation SDK
     * chooses among several configured networks for each ad.
     */
    private static void startAdapter(JSONObject config) {
        try {
            JSONObject provider = config.getJSONObject("provider");
            providerName = provider.getString("name");
            String prefix = "com.ironsource.adapters.custom." + providerName.toLowerCase() + "." + providerName;
            adapter = (BaseAdapter) Class.forName(prefix + "CustomAdapter").getConstructor().newInstance();
            rewardedData = new AdData(toMap(provider.getJSONObject("rewardedVideo")));
            placements = config.getJSONObject("placements");
            @SuppressWarnings("unchecked")
            BaseRewardedVideo<BaseAdapter> unit = (BaseRewardedVideo<BaseAdapter>) Class.forName(prefix + "CustomRewardedVideo")
                    .getConstructor(NetworkSettings.class).newInstance(new NetworkSettings(providerName));
            unit.setNetworkAdapter(adapter);
            rewardedVideo = unit;
            adapter.init(new AdData(toMap(provider.getJSONObject("application"))), activity.getApplicationContext(),
                    new NetworkInitializationListener() {
                        @Override
                        public void onInitSuccess() {
                            initialized = true;
                            if (loadPending) {
                                loadPending = false;
                                loadRewardedVideo();
                            }
                        }

                        @Override
                        public void onInitFailed(int errorCode, String errorMessage) {
                            loadFailed(new IronSourceError(errorCode, errorMessage));
                        }
                    });
        } catch (Exception e) {
            loadFailed(new IronSourceError(508, "adapter failed: " + e));
        }
    }

    public static void loadRewardedVideo() {
        if (!initialized) {
            loadPending = true;
            return;
        }
        // Each load goes straight to that single network's unit, and its failure reaches the app's
        // listener as is, with no other network tried, unlike LevelPlay, which falls through its
        // waterfall to the next network.
        rewardedVideo.loadAd(rewardedData, activity, unitListener);
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideo != null && rewardedVideo.isAdAvailable(rewardedData);
    }

    public static void showRewardedVideo(String placementName) {
        JSONObject p = placements == null ? null : placements.optJSONObject(placementName);
        if (p == null) {
            listener.onAdShowFailed(new IronSourceError(524, "unknown placement " + placementName), null);
            return;
        }
        if (!isRewardedVideoAvailable()) {
            listener.onAdShowFailed(new IronSourceError(509, "no ads to show"), null);
            return;
        }
        placement = new Placement(placementName, p.optString("rewardName"), p.optInt("rewardAmount"));
        rewardedVideo.showAd(rewardedData, unitListener);
    }

    private static void loadFailed(IronSourceError error) {
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
    }

    private static final RewardedVideoAdListener unitListener = new RewardedVideoAdListener() {
        @Override
        public void onAdLoadSuccess() {
            if (listener != null) listener.onAdReady(new AdInfo(providerName));
        }

        @Override
        public void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage) {
            loadFailed(new IronSourceError(errorCode, errorType + ": " + errorMessage));
        }

        @Override
        public void onAdShowSuccess() {
        }

        @Override
        public void onAdShowFailed(int errorCode, String errorMessage) {
            if (listener != null) listener.onAdShowFailed(new IronSourceError(errorCode, errorMessage), new AdInfo(providerName));
        }

        @Override
        public void onAdOpened() {
            if (listener != null) listener.onAdOpened(new AdInfo(providerName));
        }

        @Override
        public void onAdClosed() {
            if (listener != null) listener.onAdClosed(new AdInfo(providerName));
        }

        @Override
        public void onAdClicked() {
            if (listener != null) listener.onAdClicked(placement, new AdInfo(providerName));
        }

        @Override
        public void onAdRewarded() {
            if (listener != null) listener.onAdRewarded(placement, new AdInfo(providerName));
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onAdEnded() {
        }
    };

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    private static JSONObject fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
