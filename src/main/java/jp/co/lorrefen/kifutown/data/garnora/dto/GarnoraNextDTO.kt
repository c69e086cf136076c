package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** The next challenge after a won round. */
@Serializable
data class GarnoraNextDTO(val next: Next) {
    @Serializable
    data class Next(val nextId: String)
}
