/*
 * TrackReader that also carries audio and video format objects plus audio and video MediaFormat
 * slots, all public, mutable and null until assigned.
 */
package app.movie.handler;

import android.media.MediaFormat;

import core.Logger;

public final class MovieTrackReader extends TrackReader {
    public AudioFormat audioFormat;
    public VideoFormat videoFormat;
    public MediaFormat audioMediaFormat;
    public MediaFormat videoMediaFormat;


    public MovieTrackReader(Logger reader) {
        super(reader);
    }
}
