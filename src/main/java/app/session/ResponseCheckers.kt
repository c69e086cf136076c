package app.session

/** What the API replies say about the caller, under the name this package gives it. */
typealias ResponseCheckers = network.ResponseCheckers
