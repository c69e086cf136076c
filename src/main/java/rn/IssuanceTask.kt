package rn

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

/** A step of the issuance flow that carries the issuance it works on. */
interface IssuanceTask {
    val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO
}
