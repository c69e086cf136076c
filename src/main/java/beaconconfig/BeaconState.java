package beaconconfig;

/** A beacon's configuration: its type (1 play time) and mode (2 restarts from zero when stopped). */
public final class BeaconState {
    public final int type;
    public final int mode;

    public BeaconState(int type, int mode) {
        this.type = type;
        this.mode = mode;
    }
}
