/*
 * A content-type lambda that returns null for every item, whatever the item is.
 */
package guild.questionnaire

internal object NullSelector : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // contentType は指定しない
        return null
    }
}
