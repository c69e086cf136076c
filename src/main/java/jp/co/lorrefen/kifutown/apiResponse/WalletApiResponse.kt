package jp.co.lorrefen.kifutown.apiResponse

import kotlinx.serialization.Serializable

/** The envelope of the wallet API's replies. */
@Serializable
data class WalletApiResponse<T>(
    val message: ApiMessageDTO,
    val authStatus: AidAuthStatusDTO? = null,
    val userId: String? = null,
    val data: T? = null,
)
