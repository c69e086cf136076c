/*
 * Closed set of charge flow events usable as an ActionMarker; three carry no data and ChromeTab
 * carries the HelpLink to open.
 */
package app.charge

import app.help.HelpLink
import app.navigation.ActionMarker

sealed class DorvaLinEvent : ActionMarker {

    /**
     * 完了
     */
    data object Finish : DorvaLinEvent()

    /**
     * リトライ
     */
    data object Restart : DorvaLinEvent()

    data object Reset : DorvaLinEvent()

    /**
     * ブラウザ閲覧
     * @param kifutownUrl チャージ受付url
     */
    data class ChromeTab(val kifutownUrl: HelpLink) : DorvaLinEvent()
}
