/*
 * Serializable entry for one top-up option, carrying its name, a CvsType and an isUsable flag.
 */
package jp.co.lorrefen.kifutown.data.config.dto

import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType
import kotlinx.serialization.Serializable

@Serializable
data class TopUpConvenienceDTO(
    val convenienceName: String,
    val cvsType: CvsType,
    val isUsable: Boolean,
)
