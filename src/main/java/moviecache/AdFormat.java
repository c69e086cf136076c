package moviecache;

/** Stand-in for ad.view.AdFormat (missing); merge into it. */
public enum AdFormat {
    IMAGE,
    MOVIE,
}
