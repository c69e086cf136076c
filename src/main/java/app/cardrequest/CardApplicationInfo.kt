/*
 * Holds what the confirm screen shows for one card application: the applicant data passed in, plus
 * a label, description, image and notice that are fixed for each plan.
 */
package app.cardrequest

import app.image.DrawableImageRes
import app.R

/**
 * Callers read the shared display fields and the fee through this base type without checking which
 * plan they hold.
 */
sealed class CardApplicationInfo {
    abstract val cardName: String
    abstract val cardImage: DrawableImageRes
    abstract val cardLabel: String
    abstract val notice: String
    abstract val fee: Int

    data class Lite(
        val name: String,
        val birthDate: String,
        val address: String,
        override val fee: Int
    ) : CardApplicationInfo() {
        override val notice =
            "カード送付先の氏名、住所を確認しましょう。転送不要郵便でお送りするため、転居先にはお届けできません。住所の入力内容にご注意ください。"
        override val cardImage: DrawableImageRes = DrawableImageRes(R.drawable.issue_card_image_prepaid_card)
        override val cardName: String
            get() = "本人確認不要でかんたんに申し込めるVisaプリペイドカード"
        override val cardLabel: String
            get() = "ACMEPAYカード ライト"
    }

    /**
     * Adds card holder name, purpose and occupation. Data-class equality and copy cover only
     * constructor fields, since the fixed texts and image never vary between Plus instances.
     */
    data class Plus(
        val name: String,
        val birthDate: String,
        val address: String,
        override val fee: Int,
        val cardHolderName: String,
        val purpose: String,
        val occupation: String
    ) : CardApplicationInfo() {
        override val notice = "入力に誤りがあるとカードをお届けできませんので、再度お確かめください。"
        override val cardImage: DrawableImageRes = DrawableImageRes(R.drawable.issue_card_image_prepaid_card_piyo)
        override val cardName: String
            get() = "世界中のお店で使え、高機能なVisaプリペイドカード"
        override val cardLabel: String
            get() = "ACMEPAYカード プラス"
    }
}
