/*
 * Birth date as separate day, month and year integers, with no range checks.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class BirthDateDTO(
    val day: Int,
    val month: Int,
    val year: Int
)
