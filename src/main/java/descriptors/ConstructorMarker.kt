/*
 * Marker type for constructor descriptors, placed under container markers.
 */
package descriptors

interface ConstructorMarker: ContainerMarker
