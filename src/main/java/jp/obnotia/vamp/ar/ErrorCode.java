package jp.obnotia.vamp.ar;

import android.app.Activity;

/**
 * Result of the ARCore availability check, in the order setupArSession compares ordinals:
 * INSTALL_REQUESTED (ARCore is being installed, come back later), INSTALLED.
 */
public enum ErrorCode {
    INSTALL_REQUESTED,
    INSTALLED;

    /**
     * Asks ARCore (reached by reflection) whether it is installed, requesting its install when
     * userRequestedInstall is true. Throws when ARCore is absent or the device is not supported.
     */
    public static ErrorCode check(boolean userRequestedInstall, Activity activity) throws Exception {
        Class<?> apkClass = Class.forName("com.google.ar.core.ArCoreApk");
        Object apk = apkClass.getMethod("getInstance").invoke(null);
        Object status = apkClass.getMethod("requestInstall", Activity.class, boolean.class).invoke(apk, activity, userRequestedInstall);
        return valueOf(status.toString());
    }
}
