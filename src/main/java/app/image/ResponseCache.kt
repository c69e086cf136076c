package app.image

import network.ResponseCheckers

/** What the API replies say about the caller (ResponseCheckers' store), under the names sign-in and notifications give it. */
val responseCache get() = ResponseCheckers.store
val cacheResponseHandler get() = ResponseCheckers.store
