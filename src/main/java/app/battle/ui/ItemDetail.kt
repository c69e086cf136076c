package app.battle.ui

import app.amount.Amount
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO

/**
 * The win result's state: the attempt count, the prize held and its picture, the next challenge's
 * prize, whether receiving waits for a login, and the popups still to show (a mission's reward
 * first, then the server's).
 */
data class ItemDetail(
    val popups: List<GarnoraMissionRewardPopup>,
    val challengeCount: Int = 0,
    val prize: Amount = Amount(0),
    val image: ImageRes = app.image.ImageResources.placeholder,
    val nextThing: Amount? = null,
    val serverPopups: List<GarnoraPopupDTO> = emptyList(),
    val requiresLogin: Boolean = false,
) {
    val dialogPrize: GarnoraMissionRewardPopup? get() = popups.firstOrNull()
    val dialog: GarnoraPopupDTO? get() = serverPopups.firstOrNull().takeIf { dialogPrize == null }
}
