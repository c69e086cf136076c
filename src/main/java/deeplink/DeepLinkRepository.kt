package deeplink

import android.net.Uri
import app.campaign.destination.Destination
import app.help.HelpLink
import jp.co.lorrefen.kifutown.data.guild.dto.GuildCampaignId
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationId
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId
import jp.co.lorrefen.kifutown.data.alroTix.model.AlroTixId
import jp.co.lorrefen.kifutown.data.donations.model.DonationId
import jp.co.lorrefen.kifutown.data.donations.model.DonationsFundId

/**
 * Resolves a link of a banner, a receipt or a notification to the app's destination: web links open
 * in a browser tab, app links (kifutown://<screen>/<id>) name a screen; anything else is Unknown.
 */
class DeepLinkRepository {
    fun resolve(uri: Uri): Destination {
        if (uri.scheme == "http" || uri.scheme == "https") return Destination.ChromeTab(HelpLink.OtherLink(uri))
        val id = uri.pathSegments.firstOrNull()
        return when (uri.host) {
            "wallet" -> Destination.Wallet
            "receipt" -> id?.let { Destination.Receipt(it) } ?: Destination.Unknown
            "notification" -> id?.let { Destination.Notification(NotificationId(it)) } ?: Destination.NotificationList
            "reward" -> Destination.Reward
            "raffles" -> Destination.Raffles
            "garnora" -> Destination.Garnora
            "prepaid_card_info" -> Destination.PrepaidCardInfo
            "prepaid_card_issuance" -> Destination.PrepaidCardIssuance
            "handover_donations" -> Destination.HandoverDonations
            "handover_donation" -> id?.let { Destination.WeltaVan(H16nProjectId(it)) } ?: Destination.HandoverDonations
            "handover_reports" -> Destination.HandoverReports
            "donations" -> id?.let { Destination.DonationFund(DonationsFundId(it)) } ?: Destination.Unknown
            "donation" -> id?.let { Destination.Donation(DonationId(it)) } ?: Destination.Unknown
            "alrotix" -> id?.let { Destination.AlroTix(AlroTixId(it)) } ?: Destination.Unknown
            "guild" -> id?.let { Destination.GuildCampaign(GuildCampaignId(it)) } ?: Destination.Unknown
            else -> Destination.Unknown
        }
    }
}
