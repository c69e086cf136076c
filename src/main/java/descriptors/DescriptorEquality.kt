/*
 * Contract for comparing two declarations through an infix extension function.
 */
package descriptors

interface DescriptorEquality {
    infix fun Declaration.equivalentDeclaration(other: Declaration): Boolean
}
