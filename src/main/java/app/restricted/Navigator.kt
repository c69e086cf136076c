package app.restricted

import app.help.HelpLink

/**
 * 画面遷移用のインターフェース
 */
interface Navigator {
    /**
     * 画面遷移を実行する
     */
    val onNavigate: (HelpLink) -> Unit
}
