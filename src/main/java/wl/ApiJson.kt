package wl

import kotlinx.serialization.json.Json

/** The one JSON configuration of the app's API replies. */
object ApiJson {
    val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }
}
