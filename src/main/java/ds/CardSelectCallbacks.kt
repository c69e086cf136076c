/*
 * Callbacks the card selection screen wires to its button and back icon.
 */
package ds

interface CardSelectCallbacks {
    val onSelect: () -> Unit
    val onUp: () -> Unit
}
