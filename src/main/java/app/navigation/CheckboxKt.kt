package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.protobuf.m1_2

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
){
    // The arguments to m1_2.n are positional, so reordering them changes which color or alpha goes
    // where.
    androidx.compose.material.Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = m1_2.n(
            Colors.PrimaryColors.primaryContainer,
            Colors.PrimaryColors.primaryContainer,
            0.38f,
            m2.u_2.c,
            Color(0xFFAFAFAF),
            1f,
        )
    )
}
