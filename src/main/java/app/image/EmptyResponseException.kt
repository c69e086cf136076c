/*
 * Signals a reply with no data, through one shared instance.
 */
package app.image

class EmptyResponseException(message: String) : Exception(message) {
    companion object {
        val EMPTY = EmptyResponseException(message = "Response data is null")
    }
}
