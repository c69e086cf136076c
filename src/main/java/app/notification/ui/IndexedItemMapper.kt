/*
 * Turns an index into content(index, items[index]); an out-of-range index throws.
 */
package app.notification.ui

private class IndexedItemMapper(
    val content: (Int, Any) -> Any,
    val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val k = content(index, items[index])
        return k
    }
}
