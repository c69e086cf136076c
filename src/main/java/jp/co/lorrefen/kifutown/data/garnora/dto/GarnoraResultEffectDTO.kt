package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** An effect shown with a round's result. */
@Serializable
data class GarnoraResultEffectDTO(val wonImageType: WonImageType) {
    @Serializable
    enum class WonImageType { Normal, Big }
}
