package topup

import androidx.compose.runtime.Composable
import g1.a2_2
import q1.Icon
import q1.Text
import q1.r0_2
import q1.z7_2
import r1.a_2

/**
 * Colour and typography are read through .current each time a lambda composes. Only the label text
 * is fixed.
 */
object TopUpInputComposables {

    val amountInputTitleLambda = @Composable {
        Text("チャージ金額の入力")
    }

    val loadingIndicatorLambda = @Composable {
        Icon(a_2.a(), null)
    }

    /**
     * The a2_2 receiver lets this lambda go wherever a content slot with that scope is expected.
     */
    val chargeButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "チャージする", color = r0_2.a_5.current.d(), style = z7_2.b.current.g)
    }

    val cancelButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "キャンセル", color = r0_2.a_5.current.d(), style = z7_2.b.current.j)
    }

    val chargeFromCardPromptLambda = @Composable {
        Text(text = "クレジットカードからチャージしますか？", style = z7_2.b.current.f)
    }

    /**
     * The notice says the card charge cannot be cancelled or refunded.
     */
    val chargeNoticeLambda = @Composable {
        Text(
            text = "お持ちのクレジットカードからEXAMPLEPAY残高へチャージされます。" +
                "チャージはキャンセル、返金できません。",
            style = z7_2.b.current.j
        )
    }

    val deleteButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "削除", color = r0_2.a_5.current.d(), style = z7_2.b.current.g)
    }

    /**
     * This has the same text and style as cancelButtonLambda, but editing one leaves the other
     * unchanged.
     */
    val cancelDeleteButtonLambda: @Composable a2_2.() -> Unit = {
        Text(text = "キャンセル", color = r0_2.a_5.current.d(), style = z7_2.b.current.j)
    }

    val deleteCardPromptLambda = @Composable {
        Text(text = "クレジットカードを削除しますか？", style = z7_2.b.current.f)
    }

    val deleteCardBodyLambda = @Composable {
        Text(text = "登録中のクレジットカードを削除し、新しいクレジットカードを登録します。", style = z7_2.b.current.j)
    }
}
