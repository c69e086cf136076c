/*
 * Key function that returns null for every item, shared through its single instance.
 */
package app.donation.detail

internal class NullKeySelector private constructor() : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
    companion object {
        val instance = NullKeySelector()
    }
}
