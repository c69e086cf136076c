/*
 * Models the three hands of a rock-paper-scissors round in two looks, skins and frames, each with
 * a default, selected and pressed image. HandSelector turns a button type and a hand DTO into one
 * of the six objects. Each object carries one of three marker interfaces, which HandDtoMapper
 * reads to give the hand back as a DTO. Calling transition with a play result on either look
 * always gives a frame, so after a result the display moves into the frame family.
 */
package app.garnora

import app.image.DrawableImageRes
import app.image.ImageRes
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHandDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO

/**
 * Sealed, so the only subtypes are the six objects below, grouped by look (HandSkin or HandFrame)
 * and by hand (the three marker interfaces).
 */
sealed interface GarnoraHand {
    val pressedImage: ImageRes
    val hand: GarnoraHandDTO
    val selectedImage: ImageRes
    val default: ImageRes

    // Resolves the frame hand to show for the given play result.
    fun transition(result: GarnoraPlayDTO.ErrorCode): HandFrame

    /**
     * The markers say which hand an object is, separately from its look; toHandDto depends on each
     * object having exactly one of them.
     */
    sealed interface ScissorsHand : GarnoraHand
    sealed interface PaperHand : GarnoraHand
    sealed interface RockHand : GarnoraHand

    /**
     * The extension sits inside an object, so callers bring it into scope with run, as both hand
     * getters do.
     */
    object HandDtoMapper {
        /**
         * A GarnoraHand object with no marker makes this when non-exhaustive and stops compilation.
         * If an object had two markers, PaperHand would win because it is tested first.
         */
        fun GarnoraHand.toHandDto(): GarnoraHandDTO {
            return when (this) {
                is PaperHand -> GarnoraHandDTO.Paper
                is RockHand -> GarnoraHandDTO.Rock
                is ScissorsHand -> GarnoraHandDTO.Scissors
            }
        }
    }

    object HandSelector {
        /**
         * Normal and Skin both give skin objects, and only Frame gives frames; for example, Frame
         * with Paper yields PaperHandFrame. Neither when has an else, so adding a button type or a
         * DTO value stops compilation until it is mapped here.
         */
        fun resolveHand(
            handButtonType: GarnoraGameDTO.GameEffects.HandButtonType,
            dto: GarnoraHandDTO
        ): GarnoraHand {
            return when (handButtonType) {
                GarnoraGameDTO.GameEffects.HandButtonType.Normal, GarnoraGameDTO.GameEffects.HandButtonType.Skin -> {
                    when (dto) {
                        GarnoraHandDTO.Rock -> HandSkin.RockHandSkin
                        GarnoraHandDTO.Paper -> HandSkin.PaperHandSkin
                        GarnoraHandDTO.Scissors -> HandSkin.ScissorsHandSkin
                    }
                }

                GarnoraGameDTO.GameEffects.HandButtonType.Frame -> {
                    when (dto) {
                        GarnoraHandDTO.Rock -> HandFrame.RockHandFrame
                        GarnoraHandDTO.Paper -> HandFrame.PaperHandFrame
                        GarnoraHandDTO.Scissors -> HandFrame.ScissorsHandFrame
                    }
                }
            }
        }
    }

    /**
     * The three images are fixed for each object when it is built, so a skin's drawables never
     * change at runtime.
     */
    sealed class HandSkin(
        override val default: ImageRes,
        override val selectedImage: ImageRes,
        override val pressedImage: ImageRes
    ) : GarnoraHand {
        object RockHandSkin : HandSkin(
            default = DrawableImageRes(R.drawable.rock),
            selectedImage = DrawableImageRes(R.drawable.rock_selected),
            pressedImage = DrawableImageRes(R.drawable.rock_clicked)
        ), RockHand

        object PaperHandSkin : HandSkin(
            default = DrawableImageRes(R.drawable.paper),
            selectedImage = DrawableImageRes(R.drawable.paper_selected),
            pressedImage = DrawableImageRes(R.drawable.paper_clicked)
        ), PaperHand

        object ScissorsHandSkin : HandSkin(
            default = DrawableImageRes(R.drawable.scissors),
            selectedImage = DrawableImageRes(R.drawable.scissors_selected),
            pressedImage = DrawableImageRes(R.drawable.scissors_clicked)
        ), ScissorsHand

        /**
         * Computed on each read from the marker interface; for example, RockHandSkin.hand is Rock.
         */
        override val hand: GarnoraHandDTO
            get() {
                return HandDtoMapper.run { toHandDto() }
            }

        /**
         * Always returns a frame, even when called on a skin. For Scissors, netWin gives Paper,
         * netDraw gives Scissors and netLose gives Rock.
         */
        override fun transition(result: GarnoraPlayDTO.ErrorCode): HandFrame {
            // A win gives the hand this one beats, a draw gives the same hand and a loss gives the
            // hand that beats it; for example, Rock with netWin gives ScissorsHandFrame. The when
            // matches objects by equality and needs no else, because these three are the only
            // subclasses.
            return when (this) {
                ScissorsHandSkin -> {
                    // With no else, this compiles only while these three cases cover every
                    // ErrorCode value.
                    when (result) {
                        GarnoraPlayDTO.ErrorCode.netWin -> HandFrame.PaperHandFrame
                        GarnoraPlayDTO.ErrorCode.netDraw -> HandFrame.ScissorsHandFrame
                        GarnoraPlayDTO.ErrorCode.netLose -> HandFrame.RockHandFrame
                    }
                }

                PaperHandSkin -> {
                    when (result) {
                        GarnoraPlayDTO.ErrorCode.netWin -> HandFrame.RockHandFrame
                        GarnoraPlayDTO.ErrorCode.netDraw -> HandFrame.PaperHandFrame
                        GarnoraPlayDTO.ErrorCode.netLose -> HandFrame.ScissorsHandFrame
                    }
                }

                RockHandSkin -> {
                    when (result) {
                        GarnoraPlayDTO.ErrorCode.netWin -> HandFrame.ScissorsHandFrame
                        GarnoraPlayDTO.ErrorCode.netDraw -> HandFrame.RockHandFrame
                        GarnoraPlayDTO.ErrorCode.netLose -> HandFrame.PaperHandFrame
                    }
                }
            }
        }
    }

    /**
     * Mirrors HandSkin, using frame drawables, so a frame can be shown in place of a skin for the
     * same hand.
     */
    sealed class HandFrame(
        override val default: ImageRes,
        override val selectedImage: ImageRes,
        override val pressedImage: ImageRes
    ) : GarnoraHand {
        object RockHandFrame : HandFrame(
            default = DrawableImageRes(R.drawable.main_hand_frame_rock_default),
            selectedImage = DrawableImageRes(R.drawable.main_hand_frame_rock_selected),
            pressedImage = DrawableImageRes(R.drawable.main_hand_frame_rock_pressed)
        ), RockHand

        object PaperHandFrame : HandFrame(
            default = DrawableImageRes(R.drawable.main_hand_frame_paper_default),
            selectedImage = DrawableImageRes(R.drawable.main_hand_frame_paper_selected),
            pressedImage = DrawableImageRes(R.drawable.main_hand_frame_paper_pressed)
        ), PaperHand

        object ScissorsHandFrame : HandFrame(
            default = DrawableImageRes(R.drawable.main_hand_frame_scissors_default),
            selectedImage = DrawableImageRes(R.drawable.main_hand_frame_scissors_selected),
            pressedImage = DrawableImageRes(R.drawable.main_hand_frame_scissors_pressed)
        ), ScissorsHand

        /**
         * Uses the same marker lookup as HandSkin.hand, so a skin and a frame of one hand report
         * the same DTO.
         */
        override val hand: GarnoraHandDTO
            get() {
                return HandDtoMapper.run { toHandDto() }
            }

        /**
         * Uses the same table as HandSkin.transition, so a skin and a frame of one hand give the
         * same frame for every result. Changing only one of the two tables would make them
         * disagree.
         */
        override fun transition(result: GarnoraPlayDTO.ErrorCode): HandFrame {
            return when (this) {
                ScissorsHandFrame -> {
                    when (result) {
                        GarnoraPlayDTO.ErrorCode.netWin -> PaperHandFrame
                        GarnoraPlayDTO.ErrorCode.netDraw -> ScissorsHandFrame
                        GarnoraPlayDTO.ErrorCode.netLose -> RockHandFrame
                    }
                }

                PaperHandFrame -> {
                    when (result) {
                        GarnoraPlayDTO.ErrorCode.netWin -> RockHandFrame
                        GarnoraPlayDTO.ErrorCode.netDraw -> PaperHandFrame
                        GarnoraPlayDTO.ErrorCode.netLose -> ScissorsHandFrame
                    }
                }

                RockHandFrame -> {
                    when (result) {
                        GarnoraPlayDTO.ErrorCode.netWin -> ScissorsHandFrame
                        GarnoraPlayDTO.ErrorCode.netDraw -> RockHandFrame
                        GarnoraPlayDTO.ErrorCode.netLose -> PaperHandFrame
                    }
                }
            }
        }
    }
}
