package app.raffles.congrats

/**
 * RafflesCongratsExpensiveState
 *
 * @param amount 当選金額
 */
data class RafflesCongratsExpensiveState(
    val amount: Int,
)
