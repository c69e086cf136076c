package jp.co.lorrefen.kifutown.apiResponse

import kotlinx.serialization.Serializable

/** The `message` of every API reply: "SUCCESS", a general failure, or an endpoint's own code. */
@Serializable
@JvmInline
value class ApiMessageDTO(val value: String) {
    fun isSuccess(): Boolean = this == SUCCESS

    companion object {
        val SUCCESS = ApiMessageDTO("SUCCESS")
        val SYSTEM_ERROR = ApiMessageDTO("SYSTEM_ERROR")
        val UNKNOWN = ApiMessageDTO("UNKNOWN")
    }
}
