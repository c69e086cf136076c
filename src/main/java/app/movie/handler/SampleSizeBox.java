/*
 * Final subclass of DebugMetadata.SttsBox.Entry that adds no members of its own.
 */
package app.movie.handler;

public final class SampleSizeBox extends DebugMetadata.SttsBox.Entry {
}
