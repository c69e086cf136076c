/*
 * Sets up a navigation argument so that its value is typed as a string.
 */
package guild.flow

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * ナビゲーション引数の型を文字列に設定する
 */
object SurveyIdArgSetup : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
