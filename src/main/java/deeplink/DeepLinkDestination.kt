package deeplink

import app.campaign.destination.Destination

/** The resolved links ([DeepLinkRepository.resolve]) that the wallet home tells apart. */
object DeepLinkDestination {
    val Unknown: Destination = Destination.Unknown
    val PrepaidCardInfo: Destination = Destination.PrepaidCardInfo
}
