/*
 * Provides the app's composable buttons. `filled` and `outlined` each choose a set of
 * `ButtonColors` and hand it to `render`. `outlined` also adds a 1dp border to the caller's
 * modifier. `render` draws one Material `Button` with no elevation, corners rounded at 24 percent,
 * and padding taken from the model's size. The label is a `Text` made from the model. `Filled`,
 * `Primary` and `Secondary` are other names that forward to the two styles.
 */
package app.button

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors

object AppButton {
    /**
     * `Text` is given no color here, so unless `textStyle()` carries one, the label takes the
     * content color that `Button` provides from the colors passed to `render`.
     */
    @Composable
    private fun getButtonContent(
        model: AppButtonModel,
    ) = Text(
        text = model.text,
        style = model.appButtonSize.textStyle(),
    )
    /**
     * Enabled buttons use the high surface colors. When `appButtonModel.isEnable` is false,
     * `Button` switches to the outline background and onSecondary content color.
     */
    @Composable
    fun filled(
        modifier: Modifier = Modifier,
        appButtonModel: AppButtonModel,
    ): kotlin.Unit =  ButtonDefaults.buttonColors(
        backgroundColor = Colors.SurfaceColors.surfaceHigh,
        contentColor = Colors.SecondaryColors.onSurfaceHigh,
        disabledBackgroundColor = Colors.SurfaceColors.outline,
        disabledContentColor = Colors.SecondaryColors.onSecondary
    ).run {
        // `run` makes the freshly built `ButtonColors` the receiver, so `this` here is that colors
        // object, not `AppButton`.
        render(modifier, appButtonModel, this)
    }
    /** The filled button under the name the tutorial pages (app/onboarding) call. */
    @Composable
    fun Filled(modifier: Modifier, model: AppButtonModel) = filled(modifier, model)
    @Composable
    fun outlined(
        modifier: Modifier = Modifier,
        appButtonModel: AppButtonModel,
    ): kotlin.Unit = modifier.border(1.dp, Colors.DarkColors.surfaceDim, RoundedCornerShape(24)).let { borderedModifier ->
        ButtonDefaults.buttonColors(
            backgroundColor = Colors.SurfaceColors.surfaceMid,
            contentColor = Colors.SecondaryColors.secondary,
            disabledBackgroundColor = Colors.SurfaceColors.surfaceMid,
            disabledContentColor = Colors.SecondaryColors.onSecondary
        ).run {
            // The bordered modifier, not the caller's original one, reaches `Button`; passing
            // `modifier` here would drop the outline.
            render(borderedModifier, appButtonModel, this)
        }
    }
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        model: AppButtonModel,
        colors: ButtonColors,
    ): kotlin.Unit = CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Button(
            onClick = model.onClick,
            modifier = modifier,
            enabled = model.isEnable,
            elevation = null,
            shape = RoundedCornerShape(24),
            colors = colors,
            contentPadding = model.appButtonSize.run {
                PaddingValues(
                    start = horizontalPadding,
                    top = verticalPadding,
                    end = horizontalPadding,
                    bottom = verticalPadding
                )
            },
        ) {
            getButtonContent(model)
        }
    }

    /** The filled button, under the name the dialogs give it. */
    @Composable
    fun Primary(modifier: Modifier = Modifier, model: AppButtonModel) = filled(modifier, model)

    /** The outlined button, under the name the dialogs give it. */
    @Composable
    fun Secondary(modifier: Modifier = Modifier, model: AppButtonModel) = outlined(modifier, model)
}
