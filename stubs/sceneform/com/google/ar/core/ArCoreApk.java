// Stand-in for ARCore's ArCoreApk (the AR viewer reaches ARCore by reflection; the real session runs
// in native code against the ARCore app of a device): ARCore answers installed.
package com.google.ar.core;

import android.app.Activity;

public class ArCoreApk {
    public enum InstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        return InstallStatus.INSTALLED;
    }
}
