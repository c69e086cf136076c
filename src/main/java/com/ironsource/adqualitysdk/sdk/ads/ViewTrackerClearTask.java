/*
 * Empties an ImpressionTracker's webSessions map and hands each removed WebSession to
 * WebSession.runOperation. ImpressionTracker.runOperation queues this task for destroy.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ViewTrackerClearTask extends BaseTask {

    public final ImpressionTracker this$0;

    public ViewTrackerClearTask(ImpressionTracker impressionTracker) {
        super();
        this.this$0 = impressionTracker;
    }

    @Override
    public final void run() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The values are copied before the clear, so the map is already empty when the first
        // session is processed.
        ArrayList<WebSession> arrayList = new ArrayList<>(ImpressionTracker.getWebSessions(this.this$0).values());
        ImpressionTracker.getWebSessions(this.this$0).clear();
        Iterator<WebSession> it = arrayList.iterator();
        while (it.hasNext()) {
            Object[] hashArgs = new Object[1];
            Object[] args = new Object[1];
            hashArgs[0] = args[0] = it.next();
            // The keys sum to 1, and the session's identity hash goes as third.
            WebSession.runOperation(args, -2010978020, 2010978021,
                    ((Integer) System.class.getMethod("identityHashCode", Object.class).invoke(null, hashArgs)).intValue());
        }
    }
}
