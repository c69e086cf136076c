/*
 * Serializable request body pairing an integer amount with the project ID it targets.
 */
package jp.co.lorrefen.kifutown.data.weltaVan.api.request

import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId
import kotlinx.serialization.Serializable

@Serializable
data class CreateH16nRequest(
    val amount: Int,
    val projectId: H16nProjectId
)
