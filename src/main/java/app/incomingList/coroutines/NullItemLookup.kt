/*
 * Function object that ignores its argument and always returns null.
 */
package app.incomingList.coroutines

internal object NullItemLookup : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
