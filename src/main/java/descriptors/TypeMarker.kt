/*
 * Marker type for type declarations, placed under declarations.
 */
package descriptors

interface TypeMarker: Declaration
