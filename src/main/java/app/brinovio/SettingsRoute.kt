/*
 * Route pattern with one placeholder, aid_configure_model; createRoute puts the given model's name
 * in its place.
 */
package app.brinovio

import app.webview.BrinoVioModel

sealed class SettingsRoute {
  val route: String = "account_setting/aid_configure/{aid_configure_model}"

  data object BrinoVio : SettingsRoute() {
    fun createRoute(brinoVioModel: BrinoVioModel) = "account_setting/aid_configure/${brinoVioModel.name}"
  }
}
