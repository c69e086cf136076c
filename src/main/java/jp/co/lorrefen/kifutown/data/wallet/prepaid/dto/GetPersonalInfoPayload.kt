/*
 * Serializable wrapper that nests a single PersonalInfoDTO under the personal field.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetPersonalInfoPayload (
    val personal: PersonalInfoDTO
)
