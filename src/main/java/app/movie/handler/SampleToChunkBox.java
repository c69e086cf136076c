/*
 * Final subclass of DebugMetadata.SampleGroupBox.Entry that adds no members of its own.
 */
package app.movie.handler;

public final class SampleToChunkBox extends DebugMetadata.SampleGroupBox.Entry {
}
