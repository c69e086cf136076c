/*
 * Turns a list index into a key by fetching the item at that index and passing it to keyFunction;
 * the index must be within items.
 */
package app.donation.detail

internal class ListKeyMapper(private val items: List<Any?>, private val keyFunction: (item: Any?) -> Any?) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keyFunction(item)
    }
}
