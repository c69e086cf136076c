/*
 * Initializes the ad network's SDK for the mediation layer and owns the debug switch that the
 * interstitial and rewarded video classes use through getNetworkAdapter. init reports success at
 * once if the SDK already has an instance. Otherwise it validates app_id and is_test, builds a
 * config and initializes the SDK. Bad parameters fail with code 1002, and any thrown Throwable
 * fails with code 1000.
 */
package com.ironsource.adapters.custom.lineadsnetwork;

import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.util.Locale;

import ad.view.FiveAdConfig;
import ad.view.FiveAdErrorLogger;
import ad.view.FiveAdSdk;

public class LineAdsNetworkCustomAdapter extends BaseAdapter {

    private static final String TAG = LineAdsNetworkCustomAdapter.class.getName();

    /**
     * Starts false, so nothing is logged until the mediation layer calls setAdapterDebug(true).
     */
    private boolean adapterDebug = false;

    @Override
    public String getAdapterVersion() {
        printDebugMessageIfEnabled("getAdapterVersion");
        return "1.1.0";
    }

    @Override
    public String getNetworkSDKVersion() {
        printDebugMessageIfEnabled("getNetworkSDKVersion");
        return "2.7.20240214";
    }

    // Init FiveAd SDK instance by using dynamic parameters
    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener listener) {
        // Every listener call is skipped when listener is null, and the mediation layer then gets
        // no init result at all.
        printDebugMessageIfEnabled("init");
        try {
            // If FiveAd SDK has been initialized already, it doesn't need to initialize the SDK again.
            boolean isInitialized;
            try {
                // A non-null instance, read while holding the SDK's lock, counts as already
                // initialized, so app_id and is_test are not checked again on repeat calls.
                synchronized (FiveAdSdk.lock) {
                    isInitialized = FiveAdSdk.instance != null;
                }
            } catch (Throwable t) {
                // Reported to the SDK's error logger and rethrown, so the outer catch turns it
                // into an onInitFailed call with code 1000.
                FiveAdErrorLogger.report(t);
                throw t;
            }
            if (isInitialized) {
                if (listener != null) listener.onInitSuccess();
                return;
            }

            String appId = adData.getString("app_id");
            if (appId.isEmpty()) {
                printDebugMessageIfEnabled("LineAdsNetwork Adapter initialization failed, parameter app_id is mandatory parameter.");
                if (listener != null) listener.onInitFailed(
                        1002,
                        "parameter app_id is mandatory parameter."
                );
                return;
            }

            boolean isTest;
            // Lowercasing with Locale.ROOT accepts "TRUE" or "False". Anything else, such as "yes"
            // or an empty value, fails with 1002 instead of silently becoming false, as
            // Boolean.parseBoolean alone would make it.
            String isTestParameter = adData.getString("is_test").toLowerCase(Locale.ROOT);
            if (isTestParameter.equals("true") || isTestParameter.equals("false")) {
                isTest = Boolean.parseBoolean(isTestParameter);
            } else {
                printDebugMessageIfEnabled("LineAdsNetwork Adapter initialization failed, parameter is_test should be either 'true' or 'false'.");
                if (listener != null) listener.onInitFailed(
                        1002,
                        "parameter is_test should be either 'true' or 'false'."
                );
                return;
            }

            printDebugMessageIfEnabled("app_id: " + appId + ", is_test: " + isTest);

            FiveAdConfig fiveAdConfig = new FiveAdConfig(appId);
            fiveAdConfig.isTest = isTest;
            // This IllegalArgumentException is caught below and reported as code 1000 with its
            // message.
            if (context == null) {
                throw new IllegalArgumentException("Context must be a non-null value.");
            }
            try {
                FiveAdSdk.initialize(context, fiveAdConfig);
            } catch (Throwable t) {
                FiveAdErrorLogger.report(t);
                throw t;
            }
            if (listener != null) listener.onInitSuccess();
        } catch (Throwable e) {
            String message = e.getMessage();
            printDebugMessageIfEnabled(message != null ? message : "FiveAd.initialize failed with Exception.");
            if (listener != null) listener.onInitFailed(1000, e.getMessage());
        }
    }

    /**
     * Public so the ad-unit classes can log under their own tags; it writes only while
     * adapterDebug is true.
     */
    public void printDebugMessageIfEnabled(String identifier, String message) {
        if (adapterDebug) {
            Log.d(identifier, message);
        }
    }

    @Override
    public void setAdapterDebug(boolean enabled) {
        super.setAdapterDebug(enabled);
        adapterDebug = enabled;
    }

    private void printDebugMessageIfEnabled(String message) {
        printDebugMessageIfEnabled(TAG, message);
    }
}
