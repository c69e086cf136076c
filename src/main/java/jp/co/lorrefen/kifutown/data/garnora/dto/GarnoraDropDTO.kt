package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** The prize taken when quitting after a win, and its share text. */
@Serializable
data class GarnoraDropDTO(val amount: Int, val share: Share?) {
    @Serializable
    data class Share(val shareText: String)
}
