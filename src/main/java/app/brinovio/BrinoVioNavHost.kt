/*
 * Shows a web page, a dialog or a spinner, depending on the view model's state. NavigationHost
 * gets the view model from Hilt, collects its state with lifecycle awareness and binds the
 * navigator to it. It then hands the state, the link opener and the view model's event listener to
 * BrinoVioContent. BrinoVioContent draws a scaffold with a titled top bar and a close button, and
 * switches its body on the state.
 */
package app.brinovio

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.co.lorrefen.kifutown.R
import app.brinovio.BrinoVioWebState.Dialog
import app.brinovio.BrinoVioWebState.Loading
import app.brinovio.BrinoVioWebState.Web
import app.dialog.AlertDialog
import androidx.compose.material.TopAppBar as AppTopBar
import app.navigation.NavigationObserver
import app.navigation.bindVM
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
fun NavigationHost(navigator: NavigationObserver<AidAction>, openSupportPage: (Uri) -> Unit) {
  val vm: AidViewModel = hiltViewModel()
  val webWebState by vm.currentState.collectAsStateWithLifecycle()
  // This runs on every recomposition of NavigationHost, as it sits directly in the composable
  // body.
  navigator.bindVM(vm)
  BrinoVioContent(webWebState, openSupportPage, vm.eventListener)
}

@SuppressLint("SetJavaScriptEnabled", "UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun BrinoVioContent(
  brinoVioWebState: BrinoVioWebState,
  openSupportPage: (Uri) -> Unit,
  viewEventListener: ViewEventListener,
) {
  Scaffold(
    topBar = {
      AppTopBar(
        title = { Text(stringResource(R.string.aid_configure_title)) },
        navigationIcon = { AidScaffoldContent(viewEventListener)() },
      )
    },
  ) {
    when (brinoVioWebState) {
      is Web -> {
        // The factory runs only when the view is first created, and no update block is given, so a
        // later Web state with a different model does not reload the page.
        AndroidView(
          factory = WebViewFactory(viewEventListener, openSupportPage, brinoVioWebState.model),
          modifier = Modifier.fillMaxSize().navigationBarsPadding()
        )
      }

      is Dialog -> {
        AlertDialog(brinoVioWebState, viewEventListener.onDialogConfirm, viewEventListener.onDialogDismiss)
      }

      Loading -> Box(Modifier.fillMaxSize(), Alignment.Center) {
        CircularProgressIndicator()
      }
    }
  }
}
