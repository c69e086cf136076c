package types

// The type markers descriptors.DescriptorVisitor returns; its implementations supply the types.

interface BoxedType

interface ClassType

interface ConstructorType

interface MetaType

interface ScopeType

interface TypeList

interface TypeValue
