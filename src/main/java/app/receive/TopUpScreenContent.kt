/*
 * Lays out the custom information dialog as a column: the state's Firestore image, then a button
 * that reports the state through onClick, then a button that calls onClose. l_2.a calls taking
 * i_2.d(24), i_2.d(8) and i_2.d(16) separate these parts and close the column. onClick is wrapped
 * in InfoButtonClickAction so the button gets a no-argument action, while onClose is passed as is.
 * The topUpScreenContent function below builds the class and invokes it at once within the
 * caller's composition.
 */
package app.receive

import androidx.appcompat.widget.l_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.image.ImageResources
import app.navigation.Colors
import app.navigation.ImageResource

/**
 * カスタムお知らせダイアログの中身（画像、カスタムボタン、戻るボタン）。
 */
private class TopUpScreenContent(
    private val state: InformationDialogState.Custom,
    private val onClick: (InformationDialogState.Custom) -> Unit,
    private val onClose: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            horizontalAlignment = g2.a_2.a_3.n,
            verticalArrangement = g1.d_2.c
        ) {
            // The image is resolved from the state's FireStoreImageDTO through
            // ImageResources.fromFireStoreImage.
            ImageResource(
                modifier = i_2.c(1f, Modifier),
                imageResource = ImageResources.fromFireStoreImage(state.imageFileName),
                contentDescription = 2131231231,
                contentScale = z2.f_2.a_2.d,
            )
            l_2.a(i_2.d(24, Modifier))

            // Keying remember on onClick and state keeps one action object across recompositions
            // and builds a new one only when either changes.
            val onClickAction =
                remember(onClick, state) { InfoButtonClickAction(onClick, state) }

            // Unlike the click action, the InfoDialogActionButtonContent label is created anew on
            // every recomposition.
            ReceiveScreens.InformationDialogButton(
                onClick = onClickAction,
                buttonColor = Colors.SurfaceColors.surfaceHigh,
                textContent = InfoDialogActionButtonContent(state),
            )

            l_2.a(i_2.d(8, Modifier))

            // This button's text comes from the shared dialogButtonContent, so it does not change
            // with the state.
            ReceiveScreens.InformationDialogButton(
                onClick = onClose,
                buttonColor = m2.u_2.c,
                textContent = dialogButtonContent
            )

            l_2.a(i_2.d(16, Modifier))
        }
    }
}

/** The campaign popup's content (its image, its button and the way home), for the receive result's dialog. */
@Composable
internal fun topUpScreenContent(
    state: InformationDialogState.Custom,
    onClick: (InformationDialogState.Custom) -> Unit,
    onClose: () -> Unit,
) = TopUpScreenContent(state, onClick, onClose)()
