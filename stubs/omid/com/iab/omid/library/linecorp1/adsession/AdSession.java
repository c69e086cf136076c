// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final List<String> log = new ArrayList<>();
    public View adView;
    boolean started;
    boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        log.add("obstruction " + purpose);
    }

    public void start() {
        started = true;
        log.add("start");
    }

    public void finish() {
        finished = true;
        log.add("finish");
    }

    /** Records a session event; events count only between start and finish. */
    public void record(String event) {
        if (!started || finished) {
            throw new IllegalStateException(event + ": the ad session is not running");
        }
        log.add(event);
    }
}
