/*
 * Turns the balance input into a PrepaidCardState. The balance becomes a string resource with the
 * raw amount as its argument, and the sign follows from whether the balance is negative. Known
 * card types give Ready with the matching card type, while DUMMY or a missing type gives Loading.
 */
package app.card.ui2

import app.navigation.ResourceTextWithArgs
import jp.co.lorrefen.kifutown.R
import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardTypeDTO

/**
 * プリペイドカードの残高表示の変換
 */
class PrepaidBalanceConverter : DtoConverter<ABBalanceModuleModelConverterInputType, PrepaidCardState> {
    /**
     * This delegates to the companion, so the mapping can also be called without an instance.
     */
    override fun convert(dto: ABBalanceModuleModelConverterInputType) = toBalanceModel(dto)

    companion object {

        /**
         * DTOからモデルへ変換
         */
        fun toBalanceModel(dto: ABBalanceModuleModelConverterInputType): PrepaidCardState {
            val balance = ResourceTextWithArgs(R.string.prepaid_balance_million_yen, arrayOf(dto.abPrepaidDTO.balance))
            // Zero counts as Plus: -500 gives Minus, while 0 and 300 give Plus.
            val fromSign = if (dto.abPrepaidDTO.balance < 0) Sign.Minus else Sign.Plus

            return when (dto.cardType) {
                PrepaidCardTypeDTO.VIRTUAL -> PrepaidCardState.Ready(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip,
                    PrepaidCardState.CardType.CategoryNet
                )
                PrepaidCardTypeDTO.LITE -> PrepaidCardState.Ready(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip,
                    PrepaidCardState.CardType.AriRite
                )
                PrepaidCardTypeDTO.PLUS -> PrepaidCardState.Ready(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip,
                    PrepaidCardState.CardType.AriPlus
                )
                // A Loading state still carries the balance, the sign and the tooltip flag, but no
                // card type.
                PrepaidCardTypeDTO.DUMMY, null -> PrepaidCardState.Loading(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip
                )
            }
        }
    }
}
