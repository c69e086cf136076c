/*
 * Final subclass of DebugMetadata.StscBox.Entry that adds no members of its own.
 */
package app.movie.handler;

public final class SyncSampleBox extends DebugMetadata.StscBox.Entry {
}
