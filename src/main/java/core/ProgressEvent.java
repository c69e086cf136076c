package core;

/** The movie's "progress" event at a position (ms), posted to the dispatcher's handler. */
public final class ProgressEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final long positionMs;
    public final double speed;

    public ProgressEvent(EventDispatcher dispatcher, long positionMs, double speed) {
        this.dispatcher = dispatcher;
        this.positionMs = positionMs;
        this.speed = speed;
    }

    @Override
    public void run() {
        dispatcher.listener.onMovieEvent("progress", positionMs, speed);
    }
}
