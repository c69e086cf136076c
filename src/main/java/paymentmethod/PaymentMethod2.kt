/*
 * A closed set of payment methods. Each is a singleton with a drawable icon, a fixed Japanese
 * label and an optional sub-label. Receive is the only one whose sub-label is null, so callers
 * must handle a null sub-label.
 */
package paymentmethod

import app.image.DrawableImageRes
import app.image.ImageRes
import jp.co.lorrefen.kifutown.R

sealed class PaymentMethod2(val icon: ImageRes, val label: String, val subLabel: String?) {
    data object Credit : PaymentMethod2(
        DrawableImageRes(R.drawable.img_credit),
        "クレジットカード",
        "（チャージ）",
    )

    data object Cvs : PaymentMethod2(
        DrawableImageRes(R.drawable.img_cvs),
        "コンビニ",
        "（チャージ）",
    )

    data object Receive : PaymentMethod2(
        DrawableImageRes(R.drawable.img_receive),
        "もらう",
        null,
    )

    data object SevenBank : PaymentMethod2(
        DrawableImageRes(R.drawable.img_7bank),
        "セブン銀行ATM",
        "（チャージ）",
    )
}
