/*
 * Polls every 200 ms whether ActivityManager reports the app's own process as foreground,
 * reposting itself on adSession.f while it is and calling adSession.j() as soon as it is not or
 * the process list is null. Once the check limit is passed it returns without doing either.
 */
package ad.view;

import android.app.ActivityManager;
import android.content.Context;

import com.elvovia.ad.a_2;

import java.util.List;

public final class ForegroundChecker extends SafeTask {
    private static final int checkIntervalMS = 200;
    private static final int maximumChecks = 25;
    public final a_2 adSession;
    public int checkCount;

    public ForegroundChecker(a_2 adSession) {
        this.adSession = adSession;
        checkCount = 0;
    }

    @Override
    public final void runTask() {
        // Post-increment lets checkCount values 0 through 25 pass, so at most 26 checks run, about
        // five seconds at 200 ms; the 27th returns without calling j.
        if (checkCount++ > maximumChecks) {
            return;
        }
        Context context = adSession.a;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            adSession.j();
            return;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo pi : processes) {
            // check that any of the running process is in foreground.
            if (pi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            if (pi.processName.equals(packageName)) {
                adSession.f.postDelayed(this, checkIntervalMS);
                return;
            }
        }
        // the app is not in the foreground.
        adSession.j();
    }
}
