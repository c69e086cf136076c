/*
 * Builds the Compose screens shown after a support purchase, from the route that gets its view
 * model down to the single layouts. SupportRoute gets a SupportViewModel through Hilt, collects
 * its state and hands that state and the view model's callbacks object to SupportStateContent.
 * That passes everything to showRetryableContent, drawing DownloadScreen from the data and
 * stacking the error dialog, storage-settings dialog and loading overlay on it as the data's
 * fields ask. DownloadScreen registers a storage permission launcher whose result goes back
 * through onPermissionResult, and passes the launcher to onDownloadClick. VibratorEffect starts a
 * vibration when it enters composition and cancels it when it leaves.
 */
package app.support.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors.DarkColors
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors as PrimaryButton
import app.navigation.TextButton as SecondaryButton
import app.navigation.Colors.SecondaryColors
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.navigation.bindVM
import app.profile.FinishAnimation
import app.profile.vibrateDevice
import app.dialog.LoadingScreen
import app.image.ImageRes
import app.bridge.rememberPermissionLauncher as requestPermission
import app.navigation.StringText

@Composable
fun SupportRoute(navigator: NavigationObserver<CodeListEntry>) {
  // hiltViewModel returns the same instance for the current ViewModelStoreOwner, so recompositions
  // do not create a new view model.
  val supportViewModel: SupportViewModel = hiltViewModel()
  // collectAsState recomposes this route each time the view model's state emits a new value.
  val state by supportViewModel.state.collectAsState()
  // Sits in the composable body, so it runs on every recomposition of SupportRoute, not just once.
  navigator.bindVM(supportViewModel)
  SupportStateContent(state, supportViewModel.callbacks)
}

@Composable
fun SupportStateContent(state: UiState<ResultKtLike, ItemDetail>, callbacks: ResultKt) {
  // The first lambda draws the data content. The second shows each effect in a MessageDialog wired
  // to the effect callbacks, and onEffectConsumed is passed in with them.
  showRetryableContent(
    state,
    {
      // When data is null this lambda draws nothing, so the loading overlay below is also hidden
      // until data exists.
      state.data?.let {
        DownloadScreen(it, callbacks)
        // The dialogs and overlay are composed after DownloadScreen, so they draw above it. The
        // error dialog and the settings dialog can be shown at the same time.
        it.error?.let { error ->
          MessageDialog(error, callbacks.onErrorConfirm, callbacks.onErrorDismiss)
        }
        if (it.showDialog) BackNavigationScaffold(callbacks.onDialogDismiss)
        // loading is read from the outer state, not from the data object.
        if (state.loading) LoadingScreen(StringText("通信中"))
      }
    },
    { effect ->
      MessageDialog(effect, callbacks.onEffectConfirm, callbacks.onEffectDismiss)
    },
    callbacks.onEffectConsumed
  )
}

@Composable
fun VibratorEffect() {
  FinishAnimation(Modifier.fillMaxWidth().wrapContentHeight()) {}
  val context = LocalContext.current
  // The Unit key makes the vibration start once when this enters composition, not on
  // recomposition. onDispose cancels it when the screen leaves. vibrateDevice can return null, and
  // then there is nothing to cancel.
  DisposableEffect(Unit) {
    val vibrator = vibrateDevice(context)
    onDispose {
      vibrator?.cancel()
    }
  }
}

@Composable
fun DonationCompletedContent(imageRes: ImageRes, message: String) {
  Box(Modifier.fillMaxWidth()) {
    // Height in pixels. It is 0 until the image has been measured once, and remember keeps it
    // across recompositions.
    var imageHeight by remember { mutableStateOf(0) }
    Image(
      painter = imageRes.painter(),
      contentDescription = null,
      modifier = Modifier.onSizeChanged { imageHeight = it.height },
      contentScale = ContentScale.FillWidth
    )
    Column {
      // The card overlaps the bottom 40dp of the image
      val offset = with(LocalDensity.current) { imageHeight.toDp() } - 40.dp
      // Clamps the negative value from the first frame, or from images shorter than 40dp, so the
      // card starts at the top instead.
      Spacer(Modifier.height(offset.coerceAtLeast(0.dp)))
      Column(
        modifier = Modifier
          .padding(horizontal = 24.dp)
          .fillMaxWidth()
          .background(Color(0xF2FFFFFF), RoundedCornerShape(24.dp))
          .border(1.dp, DarkColors.primary, RoundedCornerShape(24.dp))
          .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Text(
          "ARIGATO !",
          color = SecondaryColors.secondary,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.displayMedium
        )
        Spacer(Modifier.height(16.dp))
        Text(
          "あなたのご支援が",
          color = SecondaryColors.secondary,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(6.dp))
        Text(
          message,
          color = SecondaryColors.secondary,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.headlineLarge
        )
        Spacer(Modifier.height(6.dp))
        Text(
          "に贈られました！",
          color = SecondaryColors.secondary,
          textAlign = TextAlign.Center,
          style = MaterialTheme.typography.titleLarge
        )
      }
    }
  }
}

@Composable
fun DownloadScreen(resultKtLike: ResultKtLike, result: ResultKt) {
  val context = LocalContext.current
  // The launcher is registered during composition. Its result is only forwarded to the callbacks,
  // which decide what a grant or a denial does.
  val storagePermission = requestPermission("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
    result.onPermissionResult(granted)
  }
  Box(Modifier.fillMaxSize()) {
    // verticalScroll lets the column grow taller than the screen. The surrounding Box lets
    // VibratorEffect draw on top of it.
    Column(
      modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // An empty spacer whose height is the status bar inset, so the content starts below the bar.
      Spacer(Modifier.statusBarsPadding())
      DonationCompletedContent(resultKtLike.thanks, resultKtLike.message)
      Spacer(Modifier.height(24.dp))
      Text(
        """
        ご購入いただいた支援画像はこちらです。
        ダウンロードしてお使いください。
        """.trimIndent(),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        color = SecondaryColors.secondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
      )
      Spacer(Modifier.height(24.dp))
      Image(
        painter = resultKtLike.supportImage.painter(),
        contentDescription = null,
        modifier = Modifier.size(120.dp),
        contentScale = ContentScale.FillWidth
      )
      Spacer(Modifier.height(24.dp))
      ThanksContent(Modifier.padding(horizontal = 24.dp))
      Spacer(Modifier.height(16.dp))
      PrimaryButton(
        StringText("画像をダウンロード"),
        modifier = Modifier.padding(horizontal = 24.dp),
        onClick = { result.onDownloadClick(context, storagePermission) }
      )
      Spacer(Modifier.height(8.dp))
      SecondaryButton(
        StringText("ホームへ戻る"),
        modifier = Modifier.padding(horizontal = 24.dp),
        buttonColors = androidx.compose.material.ButtonDefaults.buttonColors(
          backgroundColor = Color.White,
          contentColor = SecondaryColors.accentTeal
        ),
        onClick = result.onHomeClick
      )
      // The inset padding is added outside the 24dp height, so the total is the navigation bar
      // inset plus 24dp.
      Spacer(Modifier.navigationBarsPadding().height(24.dp))
    }
    // Composed after the Column, so the finish animation draws over the top of the scrolling
    // content.
    VibratorEffect()
  }
}

@Composable
fun BackNavigationScaffold(onBack: () -> Unit) {
  val context = LocalContext.current
  // Shown when the data asks for it. Both buttons and dismissal call onBack, which here is
  // onDialogDismiss.
  AlertDialog(
    onDismissRequest = onBack,
    confirmButton = {
      TextButton(onClick = {
        context.startActivity(
          Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
          )
        )
        onBack()
      }) {
        Text("設定を開く")
      }
    },
    dismissButton = {
      TextButton(onClick = onBack) {
        Text("戻る")
      }
    },
    icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
    title = { Text("ストレージへのアクセスが必要です") }
  )
}

@Composable
fun ThanksContent(modifier: Modifier) {
  // The caller's modifier comes first, so its padding sits outside the border.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .border(1.dp, DarkColors.primary, RoundedCornerShape(8.dp))
      .padding(24.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text("必ずご確認ください", color = SecondaryColors.secondary, style = MaterialTheme.typography.headlineSmall)
    Spacer(modifier = Modifier.height(16.dp))
    Text(
      "本企画終了後は支援画像をダウンロードできません。必ずこちらのページからダウンロードを済ませてください。",
      color = SecondaryColors.secondary,
      style = MaterialTheme.typography.bodySmall
    )
  }
}
