package model;

/** One ad request: its id, the slot it is for and the slot's format. */
public final class RequestInfo {
    public final String requestId;
    public final String slotId;
    public final int format;

    public RequestInfo(String requestId, String slotId, int format) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.format = format;
    }
}
