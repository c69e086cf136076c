package app.serialization

/** The app's one JSON configuration for API replies, under the name the home feed's repository gives it. */
typealias ApiJson = wl.ApiJson
