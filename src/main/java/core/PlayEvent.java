package core;

/** The movie's "play" event at a position (ms), posted to the dispatcher's handler. */
public final class PlayEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final long positionMs;
    public final double speed;

    public PlayEvent(EventDispatcher dispatcher, long positionMs, double speed) {
        this.dispatcher = dispatcher;
        this.positionMs = positionMs;
        this.speed = speed;
    }

    @Override
    public void run() {
        dispatcher.listener.onMovieEvent("play", positionMs, speed);
    }
}
