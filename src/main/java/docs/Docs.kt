package docs

/** Marks the documentation of one value declaration, as descriptors.DescriptorVisitor returns it. */
interface Doc

/** Marks the documentation of a declaration, as descriptors.DescriptorVisitor returns it. */
interface Docs
