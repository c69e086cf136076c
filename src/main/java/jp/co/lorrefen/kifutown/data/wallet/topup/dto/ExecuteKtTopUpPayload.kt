/*
 * Serializable response body for executing a top-up. Its popup may be null; when present, it
 * describes an image and a button to display.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class ExecuteKtTopUpPayload(
    val popup: PopupDTO?
) {

    /**
     * Popup content: an image, the button's text and link, and a key naming an analytics event.
     */
    @Serializable
    data class PopupDTO(
        val imageFileName: FireStoreImageDTO,
        val buttonText: String,
        val buttonLink: String,
        val analyticsEventKey: String
    )
}
