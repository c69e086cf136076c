package json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** The app's one JSON configuration for API replies, under the name this package gives it. */
typealias ApiJson = wl.ApiJson

/** kotlinx.serialization's `Json.decodeFromString` under its minified name. */
fun <T> Json.b(deserializer: DeserializationStrategy<T>, string: String): T = decodeFromString(deserializer, string)
