/*
 * Click action that passes an ActionItem's value to callback; if source is any other entry type,
 * the cast throws.
 */
package app.donation.detail

internal class StringCallbackAction(private val callback: (String) -> Unit, private val source: CodeListEntry) : Function0<Unit> {
    override fun invoke() {
        val value = (source as CodeListEntry.ActionItem).value
        callback(value)
    }
}
