/*
 * Final subclass of DebugMetadata.TimingBox.Entry that adds no members of its own.
 */
package app.movie.handler;

public final class TimeToSampleBox extends DebugMetadata.TimingBox.Entry {
}
