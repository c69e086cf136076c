// Stand-in for ARCore's Session (reached by reflection from the AR viewer): takes its Config and,
// while resumed, gives a Frame at each update.
package com.google.ar.core;

import android.content.Context;

public class Session {
    private Config config;
    private boolean resumed;

    public Session(Context context) {
    }

    public void configure(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public void resume() {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    /** The latest camera frame; null while paused. */
    public Frame update() {
        return resumed ? new Frame() : null;
    }
}
