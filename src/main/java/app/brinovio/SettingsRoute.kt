package app.brinovio

import app.webview.BrinoVioModel

internal sealed class SettingsRoute {
  val route: String = "aid_configure/{aid_configure_model}"

  data object BrinoVio : SettingsRoute() {
    /**
     * Puts the model's name into the path as the argument.
     */
    fun createRoute(brinoVioModel: BrinoVioModel) = "account_setting/aid_configure/${brinoVioModel.name}"
  }
}
