/*
 * Lists the navigation actions the entrance flow can emit; the view model picks one from the
 * top-up step, purpose or error.
 */
package norsaFen

import app.navigation.ActionMarker

sealed class EntranceAction : ActionMarker {
    data object  Tutorial : EntranceAction()

    data object  Up : EntranceAction()

    data object  Reset : EntranceAction()

    data object  Restart : EntranceAction()

    data object  Detail : EntranceAction()

    data object  Select : EntranceAction()
}
