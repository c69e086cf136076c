/*
 * Marker type for module descriptors, directly under the base descriptor.
 */
package descriptors

interface ModuleMarker: Descriptor
