/*
 * Marker type for class descriptors, placed under container markers.
 */
package descriptors

interface ClassMarker: ContainerMarker
