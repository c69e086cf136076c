/*
 * Names the two creative kinds, image and movie, each with its label.
 */
package ad.view;

/** The creative kinds. */
public enum AdFormat {
    IMAGE("image"),
    MOVIE("movie");

    public final String label;

    AdFormat(String label) {
        this.label = label;
    }
}
