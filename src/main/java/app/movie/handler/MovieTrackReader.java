package app.movie.handler;

import android.media.MediaFormat;

import core.Logger;

public final class MovieTrackReader extends TrackReader {
    public MediaFormat audioFormat;
    public MediaFormat videoFormat;


    public MovieTrackReader(Logger reader) {
        super(reader);
    }
}
