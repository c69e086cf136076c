package audio;

/** A marker queued with the audio bytes: its work runs on the output thread in queue order. */
public final class AudioMarkerRunnable implements Runnable {
    public final AudioPlayer output;
    public final Object marker;

    public AudioMarkerRunnable(AudioPlayer output, Object marker) {
        this.output = output;
        this.marker = marker;
    }

    @Override
    public void run() {
        if (marker instanceof Runnable) {
            ((Runnable) marker).run();
        }
    }
}
