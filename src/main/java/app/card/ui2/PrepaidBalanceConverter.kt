package app.card.ui2

import app.navigation.ResourceTextWithArgs
import converter.DtoConverter
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardTypeDTO

/**
 * プリペイドカードの残高表示の変換
 */
class PrepaidBalanceConverter : DtoConverter {
    /**
     * A null model or any other type fails this cast with an exception.
     */
    override fun convert(model: Any?) = toBalanceModel(model as ABBalanceModuleModelConverterInputType)

    companion object {

        /**
         * DTOからモデルへ変換
         */
        fun toBalanceModel(dto: ABBalanceModuleModelConverterInputType): PrepaidCardState {
            val balance = ResourceTextWithArgs(R.string.prepaid_balance_million_yen, dto.abPrepaidDTO.balance)
            // A zero balance counts as Plus; only a negative balance gives Minus.
            val fromSign = if (dto.abPrepaidDTO.balance < 0) Sign.Minus else Sign.Plus

            return when (dto.cardType) {
                PrepaidCardTypeDTO.VIRTUAL -> PrepaidCardState.Ready(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip,
                    PrepaidCardState.CardType.VIRTUAL
                )
                PrepaidCardTypeDTO.LITE -> PrepaidCardState.Ready(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip,
                    PrepaidCardState.CardType.LITE
                )
                PrepaidCardTypeDTO.PLUS -> PrepaidCardState.Ready(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip,
                    PrepaidCardState.CardType.PLUS
                )
                // DUMMY and a missing type both show Loading, which still carries balance, sign
                // and tooltip flag, only without a card type.
                PrepaidCardTypeDTO.DUMMY, null -> PrepaidCardState.Loading(
                    balance,
                    fromSign,
                    dto.showPrepaidCardInfoToolchip
                )
            }
        }
    }
}
