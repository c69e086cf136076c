/*
 * Marker type for package descriptors, placed under container markers.
 */
package descriptors

interface PackageMarker: ContainerMarker
