// Stand-in for the Open Measurement SDK (partner build), which is not published: the members the
// SDK reaches by reflection (app/omid/OmidReflector), recording what a session is told.
package com.iab.omid.library.linecorp1;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static String getVersion() {
        return "1.0-stand-in";
    }

    public static boolean activate(Context context) {
        active = context != null;
        return active;
    }

    public static boolean isActive() {
        return active;
    }
}
