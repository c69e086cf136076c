/*
 * Marker type for declarations, a refinement of the base descriptor.
 */
package descriptors

interface Declaration: Descriptor
