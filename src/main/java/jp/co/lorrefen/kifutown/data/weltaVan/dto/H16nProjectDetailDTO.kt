/*
 * Describes a donation project's detail page as it is decoded from JSON. Its contents are made of
 * typed body blocks, and it also holds the organiser, an optional status bar and the thanks shown
 * after a donation. Properties with defaults may be left out of the JSON. Those that default to
 * null let a project have no status bar and no thanks message.
 */
package jp.co.lorrefen.kifutown.data.weltaVan.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO
import kotlinx.serialization.Serializable

/** A donation project: its contents, organiser, status bar and the thanks shown after a donation. */
@Serializable
data class H16nProjectDetailDTO(
    val projectId: H16nProjectId,
    val contents: Contents,
    val organizer: Organizer,
    val statusBar: StatusBarDTO? = null,
    val isPublic: Boolean,
    val thanksMessage: String? = null,
    val thanksAnimationType: ThanksAnimationType,
    val analyticsEventKey: String,
) {
    @Serializable
    data class Contents(val title: String, val image: FireStoreImageDTO, val bodies: List<Body>)

    @Serializable
    data class Organizer(val name: String, val url: String, val image: FireStoreImageDTO)

    @Serializable
    data class Body(val type: Type, val text: String? = null, val label: String? = null, val extra: String? = null) {
        /**
         * The entry names are the JSON values as written, so they stay lower-case, and the
         * suppression keeps the naming check quiet.
         */
        @Suppress("EnumEntryName")
        @Serializable
        enum class Type { code, image, caption, note, figure, info }
    }

    @Serializable
    enum class ThanksAnimationType { None, Confetti }
}
