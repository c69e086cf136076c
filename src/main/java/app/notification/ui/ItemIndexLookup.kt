/*
 * Reads items[index], which fails when out of range, then always returns null.
 */
package app.notification.ui

private class ItemIndexLookup(
    val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
