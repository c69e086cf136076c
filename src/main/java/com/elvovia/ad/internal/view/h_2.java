package com.elvovia.ad.internal.view;

/** The view a movie ad's player draws on and reports to (MovieView). */
public abstract class h_2 {
}
