/*
 * Shows a sequence of full-screen cut-in images one at a time, each for two seconds, then reports
 * completion. TransitionCutInList keeps an iterator and the current item in state remembered per
 * list. TransitionCutIn draws the current image and calls back after its delay, and the list then
 * either advances or finishes.
 */
package app.garnora.cutin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.image.ImageResources
import app.navigation.Colors.SurfaceColors
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraTransitionCutInDTO
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun TransitionCutInList(
    transitionCutIns: List<GarnoraTransitionCutInDTO>,
    onFinishTransitionCutIns: () -> Unit
) {
    // An empty list reports completion straight from composition and draws nothing.
    if (transitionCutIns.isEmpty()) {
        onFinishTransitionCutIns()
        return
    }

    val transitionCutIterator =
        remember(transitionCutIns) {
            mutableStateOf(
                transitionCutIns.listIterator()
            )
        }
    // The first item is pulled eagerly, which relies on the empty check above; a new list gives a
    // new iterator and a new first item.
    val transitionCut = remember(transitionCutIns) { mutableStateOf(transitionCutIterator.value.next()) }

    TransitionCutIn(transitionCut.value) {
        // The last item finishes instead of advancing, so three items call
        // onFinishTransitionCutIns after about six seconds.
        if (transitionCutIterator.value.hasNext().not()) {
            onFinishTransitionCutIns()
        } else {
            transitionCut.value = transitionCutIterator.value.next()
        }
    }

}


@Composable
fun TransitionCutIn(dto: GarnoraTransitionCutInDTO, onFinish: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(SurfaceColors.surfaceHigh),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            ImageResources.fromFireStoreImage(dto.imageFile).toPainter(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Keyed on dto, so each new current item restarts the two-second timer.
        LaunchedEffect(dto) {
            delay(2.seconds)
            onFinish()
        }
    }
}
