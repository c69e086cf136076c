package norsaFen

import app.navigation.ActionMarker

/** What the amount input leads to: the request made (Finish), back to the store select, closing the flow, or the app's reset and restart. */
sealed class SelectAction : ActionMarker {
    data object Finish : SelectAction()
    data object Reset : SelectAction()
    data object Restart : SelectAction()
    data object Up : SelectAction()
    data object Close : SelectAction()
}
