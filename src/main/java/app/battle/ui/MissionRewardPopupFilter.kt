package app.battle.ui

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup

// Removes the given popup from the state's popup list
class MissionRewardPopupFilter(
    private val popup: GarnoraMissionRewardPopup,
) : (ItemDetail?) -> ItemDetail? {
    /**
     * A null state stays null; every popup equal to the given one is dropped, not just the first.
     */
    override fun invoke(itemDetail: ItemDetail?): ItemDetail? = itemDetail?.copy(
        popups = itemDetail.popups.filter { it != popup },
    )
}
