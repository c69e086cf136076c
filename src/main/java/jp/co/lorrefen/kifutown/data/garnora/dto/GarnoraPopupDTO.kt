package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** A server popup and how often it is shown. */
@Serializable
data class GarnoraPopupDTO(
    val popupId: String,
    val displayControlType: DisplayControlType,
    val title: String,
    val body: String,
) {
    @Serializable
    enum class DisplayControlType { ALWAYS, ONCE, NONE }
}
