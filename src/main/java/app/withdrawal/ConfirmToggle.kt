/*
 * Draws the withdrawal confirmation row: a full-width grey surface with a question text on the
 * left and a switch on the right. The caller fully controls the switch.
 */
package app.withdrawal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import material.LocalTextStyles
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text

/**
 * The switch keeps no state of its own. It shows the checked value passed in and reports the new
 * value through onCheckedChange, so it only moves when the caller updates checked.
 */
@Composable
internal fun ConfirmToggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The test tag lets UI tests locate the toggle.
    Surface(
        modifier = Modifier.testTag(WithdrawalTags.CONFIRMATION_TOGGLE).fillMaxWidth(),
        color = Colors.BackgroundColors.f2f2f2
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The text takes weight 1f and fills the leftover width. This keeps the switch at the
            // right edge and lets a long question wrap rather than push the switch out.
            Row(horizontalArrangement = Arrangement.SpaceBetween) {
                // Asks whether the user understands the content above and wants to withdraw.
                Text(
                    text = "上記を理解し、退会しますか？",
                    style = LocalTextStyles.current.buttonMedium,
                    modifier = Modifier.weight(1f).wrapContentHeight(Alignment.CenterVertically)
                )
                // When checked, the thumb and track share the same secondary colour. When
                // unchecked, a white thumb sits on a grey track.
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Colors.SecondaryColors.a11594d,
                        checkedTrackColor = Colors.SecondaryColors.a11594d,
                        disabledCheckedTrackColor = Colors.BackgroundColors.f2f2f2,
                        disabledCheckedThumbColor = Colors.Disabled,
                        disabledUncheckedThumbColor = Colors.Disabled,
                        disabledUncheckedTrackColor = Colors.BackgroundColors.f2f2f2,
                        uncheckedThumbColor = Colors.NeutralColors.staticWhite,
                        uncheckedTrackColor = Colors.NeutralColors.a9a9a9,
                    )
                )
            }
        }
    }
}
