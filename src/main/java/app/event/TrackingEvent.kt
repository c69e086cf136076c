package app.event

/** The tracking events under the name the game's share calls them by. */
object TrackingEvent {
    val TGarnoraShare = Event.TGarnoraShare
}
