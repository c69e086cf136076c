// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS("VIDEO_CONTROLS"),
    CLOSE_AD("CLOSE_AD"),
    NOT_VISIBLE("NOT_VISIBLE"),
    OTHER("OTHER");

    private final String text;

    FriendlyObstructionPurpose(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
