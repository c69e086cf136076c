package app.receive.detail

import app.help.HelpLink
import app.navigation.ActionMarker

/** 画面遷移イベント */
public sealed class NavigationEvent : ActionMarker
{
  /** 戻る */
  public data object Up : NavigationEvent()

  /** 再開 */
  public data object Restart : NavigationEvent()

  /** リセット */
  public data object Reset : NavigationEvent()

  /** Chrome Custom Tab で URL を開く */
  public data class ChromeTab(val kifutownUrl: HelpLink) : NavigationEvent()
}
