package model

/** Marks the type a constructor refers to, as descriptors.DescriptorVisitor returns it. */
interface TypeRef
