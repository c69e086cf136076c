/*
 * A closed set of four singleton events, typed as ActionMarker, that the entrance navigator
 * observes.
 */
package app.topup.ktbalance

import app.navigation.ActionMarker

sealed class KtBalanceEntryEvent : ActionMarker {

    data object Reset : KtBalanceEntryEvent()

    data object Restart : KtBalanceEntryEvent()

    data object TopUpInput : KtBalanceEntryEvent()

    data object NeedKYC : KtBalanceEntryEvent()
}
