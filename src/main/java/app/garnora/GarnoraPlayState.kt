/*
 * Describes the play flow's screen states: an empty start, a cut-in transition, and the model of a
 * round. The two data states share seven stage fields. GarnoraPlayModel's short constructor builds
 * a fresh round from those seven, with the EaseIn animation, no selected hand, no result and the
 * dialog hidden.
 */
package app.garnora

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraTransitionCutInDTO

/**
 * Only TransitionCutIn holds the cut-in list. Only GarnoraPlayModel holds the animation, selected
 * hand, result and dialog flag of a round.
 */
sealed class GarnoraPlayState {
    /**
     * Carries no data, so nothing about the stage is known in this state.
     */
    data object Init : GarnoraPlayState()

    /**
     * Has the same first seven fields as GarnoraPlayModel's short constructor, plus the cut-in
     * list.
     */
    data class TransitionCutIn(
        val currentStage: Int,
        val match: Int,
        val currentReward: Reward,
        val handButtonType: GarnoraGameDTO.GameEffects.HandButtonType,
        val backgroundModel: GarnoraMainBackgroundModel,
        val handAppearance: GarnoraGameDTO.GameEffects.HandAppearanceType,
        val cutInModel: ItemDetail?,
        val transitionCutIns: List<GarnoraTransitionCutInDTO>,
    ) : GarnoraPlayState()

    /**
     * selectedHand and playResult are null until they are set; the short constructor starts both
     * at null.
     */
    data class GarnoraPlayModel(
        val currentStage: Int,
        val match: Int,
        val currentReward: Reward,
        val handButtonType: GarnoraGameDTO.GameEffects.HandButtonType,
        val backgroundModel: GarnoraMainBackgroundModel,
        val handAppearance: GarnoraGameDTO.GameEffects.HandAppearanceType,
        val cutInModel: ItemDetail?,
        val animationState: HandAnimation,
        val selectedHand: GarnoraHand?,
        val playResult: GarnoraOutcome?,
        val isShowGarnoraBreakConfirmErrorDialog: Boolean
    ) : GarnoraPlayState() {
        /**
         * Passing TransitionCutIn's first seven fields here gives the start of a round; the cut-in
         * list has no field in this model and is not kept.
         */
        constructor(
            currentStage: Int,
            match: Int,
            currentReward: Reward,
            handButtonType: GarnoraGameDTO.GameEffects.HandButtonType,
            backgroundModel: GarnoraMainBackgroundModel,
            handAppearance: GarnoraGameDTO.GameEffects.HandAppearanceType,
            cutInModel: ItemDetail?,
        ) : this(
            currentStage = currentStage,
            match = match,
            currentReward = currentReward,
            handButtonType = handButtonType,
            backgroundModel = backgroundModel,
            handAppearance = handAppearance,
            cutInModel = cutInModel,
            animationState = HandAnimation.EaseIn,
            selectedHand = null,
            playResult = null,
            isShowGarnoraBreakConfirmErrorDialog = false
        )
    }
}
