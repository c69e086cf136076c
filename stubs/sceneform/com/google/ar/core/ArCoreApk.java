// Stand-in for ARCore's ArCoreApk (ARCore is not on Maven Central; the AR viewer reaches it by
// reflection): ARCore answers installed.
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
