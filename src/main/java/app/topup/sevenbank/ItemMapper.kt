/*
 * Maps an index to a value by looking up items[index] and applying mapper.
 */
package app.topup.sevenbank

internal class ItemMapper<I, T>(
    private val items: List<I>,
    private val mapper: (I?) -> T?
) : Function1<Int, T?> {
    override fun invoke(index: Int): T? {
        val item = items[index]
        return mapper(item)
    }
}
