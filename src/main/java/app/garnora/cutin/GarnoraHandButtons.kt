/*
 * Draws the rock, scissors and paper buttons, which animate in once after the first composition
 * and report the tapped hand to the caller. HandButtons picks the enter transition, resolves each
 * hand's look for the button type and marks the match for selection. HandButton swaps its image
 * between the selected, pressed and idle states.
 */
package app.garnora.cutin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.garnora.GarnoraHand
import app.garnora.GarnoraHand.HandSelector
import app.garnora.GarnoraHand.PaperHand
import app.garnora.GarnoraHand.RockHand
import app.garnora.GarnoraHand.ScissorsHand
import app.navigation.RowGap
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHandDTO

@Composable
fun HandButtons(
    onClickHand: (GarnoraHand) -> Unit,
    handButtonType: GarnoraGameDTO.GameEffects.HandButtonType,
    selection: GarnoraHand?,
    enter: ErrorCode2 = ErrorCode2.ScaleIn,
) {
    // Starts false so the first frame shows nothing, and the later switch to true plays the enter
    // transition.
    var visible by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // This is keyed only on enter. ScaleIn grows from 70% over 500 ms, and any other value slides
    // up from 40 dp lower over 2000 ms.
    val enterTransition = remember(enter) {
        when (enter) {
            ErrorCode2.ScaleIn -> scaleIn(tween(500, easing = LinearOutSlowInEasing), 0.7f)
            else -> slideIn(tween(2000, easing = LinearOutSlowInEasing)) {
                IntOffset(0, with(density) { 40.dp.roundToPx() })
            }
        }
    }
    Box(Modifier.fillMaxWidth()){
        // The Box stacks this spacer with the buttons, so it keeps 80 dp of height while they are
        // hidden.
        Spacer(modifier = Modifier.height(80.dp))
        // The exit is a plain fade, whatever the enter style.
        AnimatedVisibility(
            visible = visible,
            enter = enterTransition,
            exit = fadeOut(),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // Each button is marked selected when selection is the matching subclass, so a
                // null selection marks none.
                HandButton(
                    hand = HandSelector.resolveHand(handButtonType, GarnoraHandDTO.Rock),
                    selected = selection is RockHand,
                    onClick = onClickHand,
                )
                RowGap(16f)
                HandButton(
                    hand = HandSelector.resolveHand(handButtonType, GarnoraHandDTO.Scissors),
                    selected = selection is ScissorsHand,
                    onClick = onClickHand,
                )
                RowGap(16f)
                HandButton(
                    hand = HandSelector.resolveHand(handButtonType, GarnoraHandDTO.Paper),
                    selected = selection is PaperHand,
                    onClick = onClickHand,
                )
            }
        }
    }
    // Start the enter animation once the buttons have been composed
    SideEffect {
        // The guard makes this a single write, and later recompositions see true and do nothing.
        if (!visible) {
            visible = true
        }
    }
}

@Composable
fun HandButton(
    hand: GarnoraHand,
    selected: Boolean,
    onClick: (GarnoraHand) -> Unit,
) {
    // Remembering the source keeps press tracking across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val clicked by interactionSource.collectIsPressedAsState()
    // A selected button shows pressedImage even while it is pressed. Otherwise a press shows
    // selectedImage and the idle state shows default.
    val image = remember(selected, clicked) {
        when {
            selected -> hand.pressedImage
            clicked -> hand.selectedImage
            else -> hand.default
        }
    }

    // indication = null removes the default ripple, so the image swap is the only press feedback.
    Image(
        painter = image.painter(),
        contentDescription = hand.hand.name,
        modifier = Modifier
            .size(80.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick(hand) }
            )
    )
}
