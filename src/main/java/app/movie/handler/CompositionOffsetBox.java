/*
 * Final subclass of DebugMetadata.CompositionBox.Entry that adds no members of its own.
 */
package app.movie.handler;

public final class CompositionOffsetBox extends DebugMetadata.CompositionBox.Entry {
}
