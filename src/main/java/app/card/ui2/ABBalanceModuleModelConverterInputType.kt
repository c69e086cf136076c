package app.card.ui2

import jp.co.lorrefen.kifutown.data.wallet.common.ABPrepaidDTO
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardTypeDTO

/**
 * プリペイドカードの残高表示入力データ
 */
data class ABBalanceModuleModelConverterInputType(
    /** プリペイドカードのDTO */
    val abPrepaidDTO: ABPrepaidDTO,
    /** プリペイドカードのタイプ */
    val cardType: PrepaidCardTypeDTO?,
    /** プリペイドカードの情報ツールチップを表示するかどうか */
    val showPrepaidCardInfoToolchip: Boolean
)
