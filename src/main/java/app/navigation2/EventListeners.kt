package app.navigation2

import app.campaign.destination.Destination
import app.navigation.EventListener

/** Opens a destination through the app's deep-link navigator, the argument named as the event. */
fun EventListener.onEvent(event: Destination) = onEvent(destination = event)
