package com.elvovia.ad.internal.movie.exoplayer;

/** The callback a PlayerResourceBuilder must have before it builds (registerCallback). */
public interface PlayerCallback {
}
