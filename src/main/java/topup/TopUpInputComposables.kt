/*
 * Provides fixed composable content for the credit-card top-up screen: the amount-input title, a
 * back-arrow icon, and the text and buttons of a charge confirmation dialog and a card-delete
 * dialog. Each piece is an object property, so its lambda is created once and that same instance
 * is used everywhere.
 */
package topup

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope as a2_2
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

object TopUpInputComposables {

    val amountInputTitleLambda = @Composable {
        Text("チャージ金額の入力")
    }

    /**
     * Draws the auto-mirrored back arrow with a null content description, so accessibility
     * services treat it as decorative.
     */
    val loadingIndicatorLambda = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }

    /**
     * Button lambdas take a RowScope receiver so they fit the content slot of Material buttons;
     * the confirming ones use the button style and the cancel ones use body2.
     */
    val chargeButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "チャージする", color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button)
    }

    val cancelButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "キャンセル", color = MaterialTheme.colors.primary, style = MaterialTheme.typography.body2)
    }

    val chargeFromCardPromptLambda = @Composable {
        Text(text = "クレジットカードからチャージしますか？", style = MaterialTheme.typography.subtitle1)
    }

    val chargeNoticeLambda = @Composable {
        Text(
            text = "お持ちのクレジットカードからEXAMPLEPAY残高へチャージされます。" +
                "チャージはキャンセル、返金できません。",
            style = MaterialTheme.typography.body2
        )
    }

    val deleteButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "削除", color = MaterialTheme.colors.primary, style = MaterialTheme.typography.button)
    }

    val cancelDeleteButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "キャンセル", color = MaterialTheme.colors.primary, style = MaterialTheme.typography.body2)
    }

    val deleteCardPromptLambda = @Composable {
        Text(text = "クレジットカードを削除しますか？", style = MaterialTheme.typography.subtitle1)
    }

    val deleteCardBodyLambda = @Composable {
        Text(text = "登録中のクレジットカードを削除し、新しいクレジットカードを登録します。", style = MaterialTheme.typography.body2)
    }
}
