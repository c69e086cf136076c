package dorvaLinInput

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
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
import app.navigation.NavigationObserver
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

/**
 * The chains a convenience-store top-up can be paid at, as the store select names them: those whose
 * slips the detail fills (Lawson and Ministop take the same Loppi slip, the AU type).
 */
val cvsNames = linkedMapOf(
    CvsType.SEVEN_ELEVEN to "セブン-イレブン",
    CvsType.FAMILY_MART to "ファミリーマート",
    CvsType.AU to "ローソン・ミニストップ",
    CvsType.SEICO_MART to "セイコーマート",
)

/** The store select of the convenience-store top-up: a chain leads on to the amount input. */
@Composable
fun CvsInputScreen(navigator: NavigationObserver<CvsInputAction>) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("支払うコンビニを選択") },
                navigationIcon = {
                    IconButton(onClick = { navigator.onAction(CvsInputAction.Up) }) { Icon(Icons.Filled.ArrowBack, null) }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            cvsNames.forEach { (type, name) ->
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth().clickable { navigator.onAction(CvsInputAction.Confirm(type, name)) }.padding(24.dp),
                    style = MaterialTheme.typography.subtitle1,
                )
                Divider()
            }
            Text(
                text = "コンビニチャージの使い方",
                modifier = Modifier.fillMaxWidth().clickable { navigator.onAction(CvsInputAction.Tutorial) }.padding(24.dp),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
