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

/**
 * Marks a form state the visitor derives from an entry or a result.
 */
interface FormState

/**
 * Marks a result the visitor reads from a container.
 */
interface ResultKtLike

/**
 * Marks the JVM class of a value declaration.
 */
interface ValueClass
