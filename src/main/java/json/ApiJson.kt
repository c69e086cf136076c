package json

/** The app's one JSON configuration for API replies, under the name this package gives it. */
typealias ApiJson = wl.ApiJson
