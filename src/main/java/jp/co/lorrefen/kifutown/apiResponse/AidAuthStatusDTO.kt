package jp.co.lorrefen.kifutown.apiResponse

import kotlinx.serialization.Serializable

/** The reply's word on the caller's account. */
@Serializable
enum class AidAuthStatusDTO { AUTHORIZED, UNAUTHORIZED, INVALID_USER }
