package raffles.home

import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO

class PopupConfirmAction(
    private val model: RafflesHomeEvents,
    private val codePopup: RafflesHomeDTO.CodePopupDTO,
) : () -> kotlin.Unit {
    override fun invoke() {
        // onRefreshClicked returns a handler, which is then invoked with the captured popup.
        model.onRefreshClicked().invoke(codePopup)
    }
}
