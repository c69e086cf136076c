package app.image

object ImageDefaults {
    /**
     * Refers to ImageProvider itself; nothing new is created here.
     */
    val INSTANCE = ImageResources

    /** The store of what the API replies say about the caller (ResponseCheckers), as the offer wall names it. */
    val cacheResponseHandler get() = network.ResponseCheckers.store
}
