package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer
import java.time.LocalDateTime

/**
 * A convenience-store top-up request: its status and the amount to pay, the store chain, the
 * numbers to pay with, its slip's URL, until when it can be paid and the step of the flow it is in.
 */
@Serializable
data class CvsTopUpDTO(
    val status: CvsTopUpStatus,
    val price: Int,
    val id: String = "",
    val type: CvsType = CvsType.EASY_PAY,
    @Serializable(with = LocalDateTimeSerializer::class)
    val requestTime: LocalDateTime = LocalDateTime.MIN,
    val payNo: String = "",
    val confirmationNo: String = "",
    val url: String = "",
    val step: CvsTopUpStep = CvsTopUpStep.Draft,
)
