package jp.co.lorrefen.kifutown.data.raffles.dto

import kotlinx.serialization.Serializable

/** The results of the user's codes with the prize totals; tax is withheld from the prize total. */
@Serializable
data class RafflesResultsDTO(
    val results: List<ResultDTO>,
    val dueTime: String,
    val totalPrizeAmount: Int,
    val taxWithheld: Int,
    val totalReceivableAmount: Int,
    val received: Boolean,
) {
    @Serializable
    data class ResultDTO(val code: String, val rank: String?, val prizeAmount: Int)
}
