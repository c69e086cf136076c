/*
 * Click callback bound to one code popup; invoking it reports that popup through
 * model.onAdClicked.
 */
package raffles.home

import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO

class PopupCloseAction(
    private val model: RafflesHomeEvents,
    private val codePopup: RafflesHomeDTO.CodePopupDTO,
) : () -> kotlin.Unit {
    override fun invoke() {
        model.onAdClicked(codePopup)
    }
}
