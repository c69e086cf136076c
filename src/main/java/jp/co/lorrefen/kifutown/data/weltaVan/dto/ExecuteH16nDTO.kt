/*
 * Serializable holder whose single share field is nullable.
 */
package jp.co.lorrefen.kifutown.data.weltaVan.dto

import jp.co.lorrefen.kifutown.data.common.dto.ShareDTO
import kotlinx.serialization.Serializable

@Serializable
data class ExecuteH16nDTO(
    val share: ShareDTO?
)
