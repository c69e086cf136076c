package jp.co.lorrefen.kifutown.data.weltaVan.dto

import kotlinx.serialization.Serializable

/** Id of a donation-handover project; serializes as the bare id string. */
@Serializable
@JvmInline
value class H16nProjectId(val id: String) {
    override fun toString(): String = id
}
