/*
 * Final subclass of DebugMetadata.ChunkTableBox.Entry that adds no members of its own.
 */
package app.movie.handler;

public final class ChunkOffsetBox extends DebugMetadata.ChunkTableBox.Entry {
}
