package dorvaLinInput

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

/** What the store select leads to: the amount input for the chosen store, the tutorial, back, or the app's reset and restart. */
sealed class CvsInputAction : ActionMarker {
    data class Confirm(val cvsType: CvsType, val cvsName: String) : CvsInputAction()
    data object Tutorial : CvsInputAction()
    data object Reset : CvsInputAction()
    data object Restart : CvsInputAction()
    data object Up : CvsInputAction()
}
