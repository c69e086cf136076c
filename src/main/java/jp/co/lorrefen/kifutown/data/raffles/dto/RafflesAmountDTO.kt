package jp.co.lorrefen.kifutown.data.raffles.dto

import kotlinx.serialization.Serializable

/** What receiving the prizes paid into the wallet. */
@Serializable
data class RafflesAmountDTO(val isAmount: Boolean, val amount: Int, val code: String?)
