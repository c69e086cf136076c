/*
 * The holder itself neither locks nor notifies; callers use lock around replacing state and
 * touching the listener list.
 */
package sound;

import com.elvovia.ad.internal.soundstate.b_2;

import tracking.ListenerList;

/** The current sound state and its listeners. */
public final class SoundStateHolder {
    public final Object lock = new Object();
    public SoundState state;
    public final ListenerList<b_2> listeners = new ListenerList<>();

    public SoundStateHolder(SoundState state) {
        this.state = state;
    }
}
