/*
 * Defines the user actions of the received-handover screen: open a detail for a HandoverId, reset,
 * restart, or navigate up.
 */
package app.handover.receive

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

sealed class ReceivedAction : ActionMarker {

    /**
     * 明細画面を開く。
     *
     * @param id 送金ID。
     */
    data class Detail(val id: HandoverId) : ReceivedAction()

    /**
     * リセット。
     */
    data object Reset : ReceivedAction()

    /**
     * 再開始する。
     */
    data object Restart : ReceivedAction()

    /**
     * 画面を戻る。
     */
    data object Up : ReceivedAction()
}
