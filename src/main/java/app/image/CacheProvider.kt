package app.image

/** The store of what the API replies say about the caller (ResponseCheckers), as the home feed's repository names it. */
object CacheProvider {
    val cacheHandler get() = network.ResponseCheckers.store
}
