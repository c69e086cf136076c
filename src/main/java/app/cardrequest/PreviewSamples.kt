/*
 * Holds two composable lambdas for previews, each wrapping a private composable so it can be
 * passed as a slot value.
 */
package app.cardrequest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors

object PreviewSamples {
	val Primary: @Composable () -> Unit = {
		ThemedPreview()
	}
	/**
	 * Because it is typed as a RowScope extension, it can only be invoked inside a RowScope
	 * receiver.
	 */
	val Secondary: @Composable RowScope.() -> Unit = {
		FixButtonPreview()
	}
	@Composable
	private fun ThemedPreview() {
		q1.z2_2.b(
			imageVector = s1.a_2.a(),
			contentDescription = null
		)
	}
	@Composable
	private fun RowScope.FixButtonPreview() {
		// The label gets 11 dp of vertical padding, with its color taken from the surface palette.
		q1.x7_2.b(
			text =
				"お客さま情報を修正する",
			modifier = Modifier.padding(vertical = 11.dp),
			color = Colors.SurfaceColors.surfaceHigh,
			style = q1.z7_2.b.current.h
		)
	}
}
