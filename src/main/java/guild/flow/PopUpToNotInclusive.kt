/*
 * Makes a popUpTo keep its target destination on the back stack.
 */
package guild.flow

import androidx.navigation.PopUpToBuilder

/**
 * ポップアップ設定（指定ルート以降を削除、ただしそのルート自体は含まない）
 */
object PopUpToNotInclusive: (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = false
    }
}
