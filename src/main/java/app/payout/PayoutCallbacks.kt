/*
 * Groups the three click handlers that the payout screen calls for navigation.
 */
package app.payout

interface PayoutCallbacks {
    val up: () -> Unit
    val openUrl: () -> Unit
    val issueRealCard: () -> Unit

}
