package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** A server popup and how often it is shown. */
@Serializable
data class GarnoraPopupDTO(
    val popupId: String,
    val displayControlType: DisplayControlType,
    val title: String,
    val body: String,
    val actionParams: ActionParams?,
) {
    /** What the popup's button asks the server to do. */
    @Serializable
    data class ActionParams(val actionType: String, val resourceId: String)

    @Serializable
    enum class DisplayControlType { ALWAYS, ONCE, NONE }
}
