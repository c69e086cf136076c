package prepare;

/** The slot an ad is loaded for; format is 1-based (1, 2 use the primary resource, 3, 4 the secondary). */
public final class SlotInfo {
    public final String slotId;
    public final int format;

    public SlotInfo(String slotId, int format) {
        this.slotId = slotId;
        this.format = format;
    }
}
