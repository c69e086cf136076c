package app.event

/** The screens' analytics event sender (event.EventHelper) and its events, under the names the card application gives them. */
typealias AppEventEmitter = event.EventHelper
typealias EventEmitter = event.EventHelper
typealias AppEvents = CardEvent
