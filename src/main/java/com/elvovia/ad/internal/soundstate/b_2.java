package com.elvovia.ad.internal.soundstate;

import sound.SoundState;

/** Listens to sound state changes. */
public interface b_2 {
    void a(SoundState state);
}
