/*
 * Gives the player builder the media-source factory; every get() returns the one instance it was
 * built with.
 */
package e6;

import androidx.annotation.NonNull;

/** The builder's media-source-factory supplier. */
public final class r_2 {
    @NonNull public final k6.m_2 factory;

    public r_2(@NonNull k6.m_2 factory) {
        this.factory = factory;
    }

    @NonNull
    public k6.m_2 get() {
        return factory;
    }
}
