/*
 * Holds a fund's title and image as a serializable pair, a smaller shape than the detail record.
 */
package jp.co.lorrefen.kifutown.data.donations.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

@Serializable
data class DonationsFund (
    val title: String,
    val imageFileName: FireStoreImageDTO,
)
