// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1.adsession.media;

public enum PlayerState {
    COLLAPSED("collapsed"),
    EXPANDED("expanded");

    private final String text;

    PlayerState(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
