package app.confirm

import app.navigation.ActionMarker

/** A screen whose one way on is to confirm (ConfirmActionHandler): the card's activation complete page. */
sealed class ConfirmAction : ActionMarker {
    data object Confirm : ConfirmAction()
}
