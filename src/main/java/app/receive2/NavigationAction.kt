/*
 * Navigation events of the completion screen; Finish is emitted on close.
 */
package app.receive2

import app.navigation.ActionMarker

sealed class NavigationAction : ActionMarker {

    /**
     * 画面を閉じる
     */
    data object Finish : NavigationAction()
}
