package app.wallet.receive

/** A handover's id, as the receive repository names it without an import. */
typealias HandoverId = jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/** The handover lists' paging cursor: the first handover of the page last loaded; null asks for the first page. */
typealias WalletId = HandoverId?

/** The cursor as the request's lastId. */
val WalletId.value: String? get() = this?.value
