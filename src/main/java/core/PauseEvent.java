package core;

/** The movie's "pause" event at a position (ms), posted to the dispatcher's handler. */
public final class PauseEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final long positionMs;
    public final double speed;

    public PauseEvent(EventDispatcher dispatcher, long positionMs, double speed) {
        this.dispatcher = dispatcher;
        this.positionMs = positionMs;
        this.speed = speed;
    }

    @Override
    public void run() {
        dispatcher.listener.onMovieEvent("pause", positionMs, speed);
    }
}
