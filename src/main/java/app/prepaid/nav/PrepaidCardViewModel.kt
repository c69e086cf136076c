package app.prepaid.nav

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

/**
 * プリペイドカード発行フローの各画面で共有するViewModel。
 *
 * 発行DTOはSavedStateHandleから読み取る。
 */
internal class PrepaidCardViewModel(val savedState: SavedStateHandle) : ViewModel() {

    /** SavedStateHandleに保存された発行DTO。未設定ならnull。 */
    val cardIssuanceDto: PrepaidCardIssuanceDTO?
        get() = savedState.get("KEY_PREPAID_CARD_ISSUANCE_DTO")
}
