package jp.co.lorrefen.kifutown.apiResponse

import kotlinx.serialization.Serializable

/** The caller's user id, as the replies carry it and the repositories cache it. */
@Serializable
@JvmInline
value class MyUserIdDTO(val value: String)
