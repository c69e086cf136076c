package app.garnora

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraResultEffectDTO

/**
 * Result of one garnora play. Won and Draw keep the gameId to continue; Lost carries how to restart
 * instead.
 */
sealed class GarnoraOutcome {
	data class Won(
		val currentStage: Int,
		val nextReward: Int,
		val currentReward: Int,
		val gameId: GarnoraGameId,
		val wonImageType: GarnoraResultEffectDTO.WonImageType,
	) : GarnoraOutcome()

	data class Lost(
		val currentStage: Int,
		val restartType: GarnoraPlayDTO.RestartType,
	) : GarnoraOutcome()

	data class Draw(
		val currentStage: Int,
		val currentReward: Int,
		val gameId: GarnoraGameId,
	) : GarnoraOutcome()
}
