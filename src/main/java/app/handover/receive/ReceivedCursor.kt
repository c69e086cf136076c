package app.handover.receive

import app.wallet.receive.ReceiveRepositoryImpl
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/** The received list keeps its cursor as the handover id's text; the repository takes the id. */
internal suspend fun ReceiveRepositoryImpl.getReceivedHandovers(lastId: String?) =
    getReceivedHandovers(lastId?.let(::HandoverId))
