/*
 * Holds one game as the server sends it, decoded by kotlinx.serialization. The nested GameEffects
 * sets the play screen's look: its three enums are read only through the serializers named on each
 * property, and transitionCutIns lists the cut-ins to show.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** One game: its stage (round), the match within the stage, the rewards and the play screen's effects. */
@Serializable
data class GarnoraGameDTO(
    val id: GarnoraGameId,
    val stage: Int,
    val match: Int,
    val currentReward: Int,
    val nextReward: Int,
    val attempts: Int,
    val gameEffects: GameEffects,
) {
    /**
     * No field has a default, so a reply that leaves any of them out fails to decode.
     */
    @Serializable
    data class GameEffects(
        @Serializable(with = HandButtonTypeSerializer::class) val handButtonType: HandButtonType,
        @Serializable(with = HandAppearanceTypeSerializer::class) val handAppearanceType: HandAppearanceType,
        @Serializable(with = CutInTypeSerializer::class) val cutInType: CutInType,
        val transitionCutIns: List<GarnoraTransitionCutInDTO>,
    ) {
        enum class HandButtonType { Normal, Skin, Frame }
        enum class HandAppearanceType { Normal, Gold, Unknown }
        enum class CutInType { None, Chance, Unknown }
    }
}
