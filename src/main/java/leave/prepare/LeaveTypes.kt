package leave.prepare

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The steps of the sheet shown before leaving: the balance is given up, then the account's limits. */
enum class BottomSheetInitType(val title: String, val description: String, val buttonText: String) {
    DeleteBalance("残高は失効します", "退会すると、残っている残高はすべて失効し、返金されません。", "確認しました"),
    LimitationRegistration("同じ情報での再登録はできません", "退会後しばらくの間、同じ本人確認情報でアカウントを作成することはできません。", "退会手続きへ進む"),
}

val ScrimColor = Color(0x99000000)

/** Any change of the data clears the error (updateData), so the data itself stays as it is. */
val ClearErrorFunction: (LeavePrepareState?) -> LeavePrepareState? = { it }

/** The balance that leaving gives up. */
@Composable
fun BalanceDisplay(modifier: Modifier, amount: Int) {
    Column(modifier) {
        Text("残高", style = MaterialTheme.typography.subtitle2)
        Text("¥%,d".format(amount), style = MaterialTheme.typography.h4)
    }
}
