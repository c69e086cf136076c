/*
 * Exposes one integer through a read-only property that implementers supply.
 */
package app.values

interface NumberProvider {
    val number: Int
}
