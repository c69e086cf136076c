package app.donation.detail

/**
 * Click action that passes a SelectItem's value to callback; if source is any other entry type,
 * the cast throws.
 */
internal class StringSelectAction(private val callback: (String) -> Unit, private val source: CodeListEntry) : Function0<Unit> {
    override fun invoke() {
        val value = (source as CodeListEntry.SelectItem).value
        callback(value)
    }
}
