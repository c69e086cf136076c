package com.elvovia.ad.internal.movie.exoplayer;

/** The callback a PlayerResourceBuilder (f_2) must have before it builds (registerCallback). */
public interface b_2 {
}
