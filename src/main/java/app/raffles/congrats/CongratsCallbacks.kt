/*
 * Groups the screen's click and dialog handlers so the view model can supply them.
 */
package app.raffles.congrats

import app.dialog.DialogError

interface CongratsCallbacks {

    val noOpCallback: (Any) -> Unit

    val actionCallback: (DialogError) -> Unit

    val upCallback: () -> Unit
}
