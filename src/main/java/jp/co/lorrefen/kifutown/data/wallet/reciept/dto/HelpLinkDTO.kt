/*
 * Serializable help link of display text and href. The no-arg constructor leaves both empty.
 */
package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

@Serializable
data class HelpLinkDTO(
    val text: String,
    val href: String,
) {
    constructor() : this("", "")
}
