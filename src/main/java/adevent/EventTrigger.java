package adevent;

import androidx.annotation.Nullable;

/** A beacon sent when its event happens; url is null when none is sent. */
public final class EventTrigger {
    @Nullable public final String url;

    public EventTrigger(@Nullable String url) {
        this.url = url;
    }
}
