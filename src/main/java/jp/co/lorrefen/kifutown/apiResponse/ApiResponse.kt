package jp.co.lorrefen.kifutown.apiResponse

import kotlinx.serialization.Serializable

/** The envelope of the app API's replies. */
@Serializable
data class ApiResponse<T>(
    val message: ApiMessageDTO,
    val authStatus: AidAuthStatusDTO? = null,
    val userId: String? = null,
    val data: T? = null,
) {
    /** The names some repositories give [userId] and [data]. */
    val myUserId: String? get() = userId
    val responseData: T? get() = data
}
