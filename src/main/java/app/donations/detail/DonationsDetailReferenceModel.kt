/*
 * Pairs a reference's display title with the help link passed on when that reference is clicked.
 */
package app.donations.detail

import app.help.HelpLink

data class DonationsDetailReferenceModel(
    val title: String,
    val link: HelpLink,
)
