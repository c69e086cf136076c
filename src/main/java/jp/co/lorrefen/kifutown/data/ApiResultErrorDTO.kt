/*
 * Serializable error payload whose message and authStatus keys are both required, lacking default
 * values.
 */
package jp.co.lorrefen.kifutown.data

import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import kotlinx.serialization.Serializable

@Serializable
data class ApiResultErrorDTO(
    val message: ApiMessageDTO,
    val authStatus: AidAuthStatusDTO
)
