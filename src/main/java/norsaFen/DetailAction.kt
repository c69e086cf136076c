package norsaFen

import app.navigation.ActionMarker

/** What the convenience-store tutorial leads to: the store select, or back. */
sealed class DetailAction : ActionMarker {
    data object Select : DetailAction()
    data object Up : DetailAction()
}
