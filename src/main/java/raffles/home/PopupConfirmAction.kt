package raffles.home

import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO

class PopupConfirmAction(
    private val model: RafflesHomeEvents,
    private val codePopup: RafflesHomeDTO.CodePopupDTO,
) : () -> kotlin.Unit {
    override fun invoke() {
        // The confirmed popup is marked seen and starts the draw (onCodeClicked).
        model.onCodeClicked(codePopup)
    }
}
