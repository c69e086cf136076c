/*
 * Serializable payload pairing an action type string with a resource id.
 */
package jp.co.lorrefen.kifutown.data.garnora.api.request

import kotlinx.serialization.Serializable

@Serializable
data class PostGarnoraActionRequest(
    val actionType: String,
    val resourceId: String,
)
