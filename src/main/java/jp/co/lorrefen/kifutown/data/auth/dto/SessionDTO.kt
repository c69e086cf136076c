package jp.co.lorrefen.kifutown.data.auth.dto

import kotlinx.serialization.Serializable

/** The session the AID callback opens: its bearer token for the app API. */
@Serializable
data class SessionDTO(
    val sessionToken: String
)
