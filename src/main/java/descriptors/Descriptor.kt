package descriptors

/**
 * The root marker: every descriptor the visitor queries is one.
 */
interface Descriptor

/**
 * Marks containers of declarations: classes, constructors and packages.
 */
interface ContainerMarker

/**
 * Marks one entry of an entry list.
 */
interface DescriptorEntry

/**
 * Marks a list of entries; DescriptorList is the one implementation.
 */
interface EntryList
