package com.elvovia.ad.internal.movie.partialcache.audio;

/** What an AudioPlayer reports to: the audio renderer that feeds it. */
public interface AudioPlayerCallback {
}
