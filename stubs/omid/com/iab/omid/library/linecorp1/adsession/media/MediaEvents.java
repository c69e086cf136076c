// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1.adsession.media;

import com.iab.omid.library.linecorp1.adsession.AdSession;

/**
 * Each event here only appends its name, with any arguments as text, to the session's log through
 * AdSession.record, which throws IllegalStateException before start or after finish; no argument
 * is checked.
 */
public final class MediaEvents {
    private final AdSession session;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        return new MediaEvents(session);
    }

    private void record(String event) {
        session.record(event);
    }

    public void start(float duration, float volume) {
        record("media start " + duration + " " + volume);
    }

    public void firstQuartile() {
        record("firstQuartile");
    }

    public void midpoint() {
        record("midpoint");
    }

    public void thirdQuartile() {
        record("thirdQuartile");
    }

    public void complete() {
        record("complete");
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void bufferStart() {
        record("bufferStart");
    }

    public void bufferFinish() {
        record("bufferFinish");
    }

    public void skipped() {
        record("skipped");
    }

    public void volumeChange(float volume) {
        record("volume " + volume);
    }

    public void playerStateChange(PlayerState state) {
        record("player " + state);
    }

    public void adUserInteraction(InteractionType type) {
        record("interaction " + type);
    }
}
