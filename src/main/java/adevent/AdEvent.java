package adevent;

/** A named event of an ad and the beacon URL sent for it. */
public final class AdEvent {
    public final String name;
    public final String url;

    public AdEvent(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
