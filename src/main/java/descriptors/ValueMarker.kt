/*
 * Marker type for value declarations, placed under declarations.
 */
package descriptors

interface ValueMarker: Declaration
