/*
 * Replaces the user setting in the session's SoundStateHolder and notifies the holder's listeners
 * with the new state. The state swap and the listener fetch happen under holder.lock; listeners
 * run after it is released.
 */
package ad.view;

import com.elvovia.ad.a_2;
import com.elvovia.ad.internal.soundstate.b_2;

import sound.SoundState;
import sound.SoundStateHolder;

import java.util.ArrayList;

public final class SoundStateUpdater implements Runnable {
    public final boolean muted;
    public final a_2 adSession;

    public SoundStateUpdater(final a_2 adSession, final boolean muted) {
        this.adSession = adSession;
        this.muted = muted;
    }

    @Override
    public final void run() {
        SoundStateHolder holder = adSession.p;
        boolean muted = this.muted;
        SoundState newState;
        ArrayList listeners;
        synchronized (holder.lock) {
            SoundState current = holder.state;
            // muted maps to 2, otherwise 3; the app, system and device settings are copied from
            // the current state.
            int userSetting = muted ? 2 : 3;
            newState = holder.state = new SoundState(current.appSetting, userSetting, current.systemSetting, current.deviceSetting);
            listeners = holder.listeners.getAll();
        }
        for (b_2 listener : (ArrayList<b_2>) listeners) {
            listener.a(newState);
        }
    }
}
