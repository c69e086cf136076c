/*
 * Closed set of navigation actions the winning screen emits: up, reset app or restart app.
 */
package app.raffles.congrats

import app.navigation.ActionMarker

/**
 * 当選画面のアクションを表すクラス
 */
sealed class CongratsAction : ActionMarker {

    data object Up : CongratsAction()

    data object ResetApp : CongratsAction()

    data object RestartApp : CongratsAction()
}
