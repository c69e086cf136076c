/*
 * Serializable action link pairing display text with a target href.
 */
package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActionLinkDTO(
    val text: String,
    val href: String,
) {
    /**
     * Falls back to a fixed Japanese label and an empty href.
     */
    constructor() : this("返済を確認する", "")
}
