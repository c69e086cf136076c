package app.topup.sevenbank2

import app.navigation.ActionMarker

/**
 * Navigation actions the waiting screen can emit: reset, restart and up. Each is a singleton whose
 * toString gives its name without the Action suffix.
 */
sealed class TopUpWaitingAction : ActionMarker {
    data object ResetAction : TopUpWaitingAction() {
        override fun toString() = "Reset"
    }

    data object RestartAction : TopUpWaitingAction() {
        override fun toString() = "Restart"
    }
    data object UpAction : TopUpWaitingAction() {
        override fun toString() = "Up"
    }
}
