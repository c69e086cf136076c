/*
 * Holds two display strings that GuildWonConverter builds only for an Offered state.
 */
package vo

data class CongratulationModel(
    val description: String,
    val registerDueTime: String,
)
