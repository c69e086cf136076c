/*
 * Holds shared composable lambdas for the receive screens: a fixed balance-receive text label, an
 * icon with no content description, and the label for the dialog's return-home button.
 */
package app.receive

import androidx.appcompat.widget.l_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.Colors
import g1.a2_2
import q1.x7_2
import q1.z2_2
import q1.z7_2

val textContent: @Composable () -> Unit = { x7_2.b("残高で受取り") }

val iconContent: @Composable () -> Unit = {
    z2_2.b(r1.a_2.a(), contentDescription = null)
}

/**
 * TopUpScreenContent uses this as the close button's text, so that label is fixed rather than
 * taken from the dialog state.
 */
val dialogButtonContent: @Composable a2_2.() -> Unit = {
    x7_2.b(
        text = "ホームに戻る",
        color = Colors.SecondaryColors.tertiary,
        style = z7_2.b.current.k,
    )
    l_2.a(i_2.d(8, Modifier))
}
