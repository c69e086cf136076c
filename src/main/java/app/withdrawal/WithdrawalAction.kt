/*
 * Defines the three actions the withdrawal screen can dispatch, each as a singleton object.
 */
package app.withdrawal

import app.navigation.ActionMarker

internal sealed class WithdrawalAction : ActionMarker {
    data object Reset: WithdrawalAction()
    data object Up: WithdrawalAction()
    data object Restart: WithdrawalAction()
}
