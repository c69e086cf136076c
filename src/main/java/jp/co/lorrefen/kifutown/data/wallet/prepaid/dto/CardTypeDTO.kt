/*
 * Pairs an issuable real card type with its issue fee and whether issuing is allowed.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class CardTypeDTO(
    val cardType: IssuableRealCardDTO,
    /** 発行手数料 */
    val fee: Int,
    val issuable: Boolean
)
