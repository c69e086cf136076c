/*
 * Describes the fixed set of top-up and card notices as a sealed hierarchy. Each case hands the
 * base constructor an icon, two colours, a description and a trailing icon. Every case except
 * NeedVerifyEmail also implements Titled and so adds a heading. Singletons cover the fixed
 * notices, while the data classes carry an amount that varies per instance. PrepaidCard groups
 * three card-application states under one title and one style.
 */
package app.card.ui2

import app.image.DrawableImageRes
import app.image.ImageRes
import app.navigation.Colors
import androidx.compose.ui.graphics.Color
import jp.co.lorrefen.kifutown.R

sealed class TopUpItem(
    val icon: ImageRes,
    val primaryStyle: Color,
    val secondaryStyle: Color,
    open val description: String,
    val trailingIcon: ImageRes,
) {
    /**
     * Lets callers read a heading through one type, whichever case provides it, without the base
     * class declaring a title.
     */
    sealed interface Titled {
        val title: String
    }

    /** The card application's to-dos under their other name. */
    typealias CardApplication = PrepaidCard

    // ==== CardApplication (sub sealed class)
    sealed class PrepaidCard(val message: String) : TopUpItem(
        icon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_filled_play),
        primaryStyle = Colors.SurfaceColors.outlineVariant,
        secondaryStyle = Colors.SecondaryColors.error,
        description = message,
        trailingIcon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_arrow),
    ), Titled {
        /**
         * The getter returns message, the same string already passed as the base description, so
         * both read the same.
         */
        override val description get() = message
        /**
         * All three card states share this title; only their messages differ.
         */
        override val title = "カードの申し込み"

        /**
         * Each state is a singleton, so a when over PrepaidCard can match the three by identity.
         */
        object CardPreparing : PrepaidCard(
            message = "ただいまカード発行の準備中です。カードが届いたら利用開始手続きをしましょう。"
        )

        object CardInProgress : PrepaidCard(
            message = "申し込み手続きが途中です。再開して完了させましょう。"
        )

        object CardConfirming : PrepaidCard(
            message = "申し込み内容を確認しています。発送までしばらくお待ちください。"
        )
    }

    // === Top-level sealed subclasses ===
    object CardChargeLimit : TopUpItem(
        icon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_filled_play),
        primaryStyle = Colors.SurfaceColors.outlineVariant,
        secondaryStyle = Colors.SecondaryColors.error,
        description = "合計チャージ上限に近づきました。カードを再発行しましょう。",
        trailingIcon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_arrow),
    ), Titled {
        /**
         * This case shares PrepaidCard's icons and colours but sits outside that subgroup, so an
         * is PrepaidCard check does not match it.
         */
        override val title: String = "カードのチャージ上限"
    }

    /**
     * As a data object its toString is simply NeedVerifyEmail; it implements no Titled, so it has
     * no heading.
     */
    data object NeedVerifyEmail : TopUpItem(
        icon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_kifu),
        primaryStyle = Colors.SurfaceColors.shadow,
        secondaryStyle = Colors.SecondaryColors.background,
        description = "残高機能を利用するには、メールアドレスの登録が必要です",
        trailingIcon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_chevron),
    )

    // === Kifu ===
    data class KifuTopUp(
        val yen: Long,
    ) : TopUpItem(
        icon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_kifu),
        primaryStyle = Colors.SurfaceColors.scrim,
        secondaryStyle = Colors.SecondaryColors.background,
        description = "円 を受取る",
        trailingIcon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_receive),
    ), Titled {
        /**
         * As a data class its equality follows yen: KifuTopUp(500) equals another KifuTopUp(500)
         * but not KifuTopUp(600).
         */
        override val title: String = "受取り待ち"
    }

    // === NegativeBalance ===
    object NegativeBalance : TopUpItem(
        icon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_filled_block),
        primaryStyle = Colors.SurfaceColors.shadow,
        secondaryStyle = Colors.SecondaryColors.onBackground,
        description = "残高がマイナスになっています。速やかにチャージしてください。",
        trailingIcon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_chevron),
    ), Titled {
        /**
         * The only case whose secondary colour is onBackground.
         */
        override val title: String = "チャージのお願い"
    }

    // === CvsTopUp ===
    data class CvsTopUp(
        val formattedAmount: String
    ) : TopUpItem(
        icon = DrawableImageRes(R.drawable.ic_kifu_town_basket),
        primaryStyle = Colors.SurfaceColors.outlineVariant,
        secondaryStyle = Colors.SecondaryColors.error,
        description = "${formattedAmount}円のチャージリクエストがあります。コンビニで支払いましょう。",
        trailingIcon = DrawableImageRes(drawableRes = R.drawable.ic_kifu_town_arrow),
    ), Titled {
        /**
         * The amount arrives already formatted and is placed directly before 円, so formattedAmount
         * "1,000" yields "1,000円のチャージリクエストがあります。…".
         */
        override val title = "コンビニチャージ"   // ← タイトル
    }

    // === H16n ===
    data class RemittancePending(
        val yen: Long
    ) : TopUpItem(
        icon = DrawableImageRes(R.drawable.ic_kifu_town_filled_remittance),
        primaryStyle = Colors.SurfaceColors.scrim,
        secondaryStyle = Colors.SecondaryColors.background,
        description = "円 を受取る",
        trailingIcon = DrawableImageRes(R.drawable.ic_kifu_town_topup),
    ), Titled {
        /**
         * Equality follows yen as in KifuTopUp; the two differ only in icon, trailing icon and
         * title.
         */
        override val title = "受取り待ち送金（譲渡）"   // ← タイトル
    }
}
