/*
 * Shows a fixed explanation in a Scaffold with a top bar. The back icon sends DetailAction.Up, and
 * a full-width button after the text sends DetailAction.Select. Both moves are left to the
 * navigator. The screen holds no state and no view model, so it draws the same content every time.
 */
package dorvaLinDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.navigation.NavigationObserver
import norsaFen.DetailAction

/** The convenience-store top-up's tutorial: how it works, then on to the store select. */
@Composable
fun DetailScreen(navigator: NavigationObserver<DetailAction>) {
    // The Scaffold's content padding is applied before the 24 dp margin, so the text starts below
    // the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("コンビニチャージ") },
                navigationIcon = {
                    IconButton(onClick = { navigator.onAction(DetailAction.Up) }) { Icon(Icons.Filled.ArrowBack, null) }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The lead sentence uses a larger style than the steps that follow.
            Text("コンビニで現金を支払って、残高にチャージできます。", style = MaterialTheme.typography.subtitle1)
            // The steps are fixed strings drawn in list order. Like every child of the column,
            // they are spaced 16 dp apart by the column's arrangement.
            listOf(
                "1. 支払うコンビニを選びます",
                "2. チャージ金額を決めて、チャージリクエストを作成します",
                "3. 表示された番号をコンビニの端末やレジで伝えて、お支払いください",
                "お支払いが済むと、残高にチャージされます。",
            ).forEach { Text(it, style = MaterialTheme.typography.body2) }
            // The column gives the button no weight, so it sits right after the steps rather than
            // at the bottom of the screen.
            AppButton.filled(
                modifier = Modifier.fillMaxWidth(),
                appButtonModel = AppButtonModel("コンビニを選ぶ", AppButtonSize.Large, { navigator.onAction(DetailAction.Select) }, true),
            )
        }
    }
}
