/*
 * Defines the actions the donation detail screen can emit as ActionMarker values.
 */
package app.donations.detail

import app.help.HelpLink
import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.donations.model.DonationId
import jp.co.lorrefen.kifutown.data.donations.model.DonationsFundId

/**
 * Restart, Reset and Up carry no data; Login, ChromeTab and Confirm carry the fund id, help link
 * or donation id they act on.
 */
sealed class DonationsDetailAction : ActionMarker {
    data object Restart : DonationsDetailAction()
    data object Reset : DonationsDetailAction()
    data object Up : DonationsDetailAction()

    data class Login(val fundId: DonationsFundId) : DonationsDetailAction()
    data class ChromeTab(val url: HelpLink) : DonationsDetailAction()
    data class Confirm(val donationId: DonationId) : DonationsDetailAction()
}
