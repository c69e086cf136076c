// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1.adsession;

public enum CreativeType {
    NATIVE_DISPLAY("nativeDisplay"),
    VIDEO("video");

    private final String text;

    CreativeType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
