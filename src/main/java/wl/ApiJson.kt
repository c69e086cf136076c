package wl

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** The one JSON configuration of the app's API replies. */
object ApiJson {
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /** Sign-in decodes through the object itself. */
    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)
}
