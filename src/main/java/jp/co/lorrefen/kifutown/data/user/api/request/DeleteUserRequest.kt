/*
 * Serializable request body carrying a single boolean flag, withAID.
 */
package jp.co.lorrefen.kifutown.data.user.api.request

import kotlinx.serialization.Serializable

@Serializable
data class DeleteUserRequest(
    val withAID: Boolean,
) {
    /**
     * The no-argument form sets withAID to true, but decoding still requires the field because the
     * primary constructor gives it no default.
     */
    constructor() : this(true)
}
