/*
 * Defines a closed set of places the app can route to. Some targets carry the value they need,
 * such as a receipt string, a typed ID, a web view model or a help link. The others are singletons
 * with no data.
 */
package app.campaign.destination

import app.help.HelpLink
import app.webview.BrinoVioModel
import jp.co.lorrefen.kifutown.data.alroTix.model.AlroTixId
import jp.co.lorrefen.kifutown.data.donations.model.DonationId
import jp.co.lorrefen.kifutown.data.donations.model.DonationsFundId
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationId

/**
 * Because the class is sealed, every subtype is declared here, so a when over a Destination can be
 * exhaustive and a new subtype makes each such when handle it.
 */
sealed class Destination {

    /**
     * Data classes compare by their field, so two Receipt values with the same receiptId are
     * equal.
     */
    data class Receipt(val receiptId: String) : Destination()
    data class Notification(val notificationId: NotificationId) : Destination()
    data class Donation(val donationId: DonationId) : Destination()
    data class DonationFund(val donationsFundId: DonationsFundId) : Destination()

    data object NotificationList : Destination()

    data object Reward : Destination()

    data object Raffles : Destination()

    data object Wallet : Destination()

    data object Surprise : Destination()

    data object HandoverDonations : Destination()

    data class WeltaVan(val projectId: H16nProjectId) : Destination()

    data object HandoverReports : Destination()

    data object Garnora : Destination()

    data object PrepaidCardIssuance : Destination()

    data object PrepaidCardInfo : Destination()

    data class AlroTix(val alroTixId: AlroTixId) : Destination()
    data class GuildCampaign(val guildCampaignId: GuildCampaignId) : Destination()
    data class BrinoVio(val brinoVioModel: BrinoVioModel) : Destination()
    data class ChromeTab(val url: HelpLink) : Destination()
    data object Empty : Destination()

    data object PushSetting : Destination()

    data object Unknown : Destination()
}
