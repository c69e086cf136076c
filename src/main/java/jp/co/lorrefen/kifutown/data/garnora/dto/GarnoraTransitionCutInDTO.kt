/*
 * Serializable wrapper carrying one Firestore image DTO for a transition cut-in.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class GarnoraTransitionCutInDTO(
    val imageFile: FireStoreImageDTO,
)
