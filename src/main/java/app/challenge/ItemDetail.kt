package app.challenge

import app.amount.Amount
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO

/** The draw result: the attempt count, the prize a win would bring and the popups still to show, one at a time. */
data class ItemDetail(
    val challengeCount: Int,
    val rewardAmount: Amount,
    val missionRewardPopups: List<GarnoraMissionRewardPopup>,
    val popups: List<GarnoraPopupDTO>,
) {
    val overlay: GarnoraMissionRewardPopup? get() = missionRewardPopups.firstOrNull()
    val overlayEvent: GarnoraPopupDTO? get() = popups.firstOrNull().takeIf { overlay == null }
}

/** What stops the draw result: no round to show. */
enum class ErrorModel(dialog: app.dialog.DialogModel) : app.dialog.DialogView by dialog {
    SystemError(app.dialog.DialogModel(text = app.dialog.DialogPresets.errorMessage)),
}
