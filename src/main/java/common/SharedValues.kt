package common

/** What the API replies say about the caller (ResponseCheckers), under the raffles' name. */
typealias SharedValues = network.ResponseCheckers
