/*
 * Serializable address that combines a PrefectureDTO from the prepaid wallet package with city and
 * town strings.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import kotlinx.serialization.Serializable

@Serializable
data class AddressInfoDTO(
    val prefecture: PrefectureDTO,
    val city: String,
    val town: String
)
