package app.topup.sevenbank

// Gives no content type for any item
object NullContent : (Any?) -> Any? {

    /**
     * The argument is ignored, so a null item is accepted too.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
