/*
 * Closed set of navigation actions for the incoming-handover screen; only Detail carries data,
 * which is a handover's HandoverId.
 */
package app.incomingList.coroutines

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

sealed class ReceiveAction : ActionMarker {

    data object Up : ReceiveAction()

    data class Detail(val id : HandoverId) : ReceiveAction()

    data object ReceiveList : ReceiveAction()

    data object ReceiveAll : ReceiveAction()

    data object Reset : ReceiveAction()

    data object Restart : ReceiveAction()
}
