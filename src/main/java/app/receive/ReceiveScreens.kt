/*
 * Builds the Compose screen for receiving a pending balance. showReceiveScreen gets a Hilt view
 * model, collects its uiState and hands that state and the view model's callbacks to
 * showBottomSheet. showBottomSheet wraps a scaffold in a modal sheet layout and draws the loaded
 * content or a spinner, plus the error content. showReceiveContent lays out the banner, amount
 * card, notes, link and button, then picks a dialog from dialogState. User actions return only
 * through the TopUpScreenCallbacks lambdas; state kept here is limited to the remembered sheet,
 * scroll state and coroutine scope.
 */
package app.receive

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.event.Event
import app.image.DrawableImageRes
import app.navigation.Colors
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.bindVM
import androidx.compose.material.Scaffold
import app.navigation.OnceEffect
import app.navigation.TextButton
import app.navigation.UiState
import app.text.StringTexts
import app.topup.limit.AlmostTopUpLimitBottomSheet
import app.ui.screens.CompleteDialog
import kotlinx.coroutines.launch

/**
 * Draws a banner that reads as one sentence with the amount in the middle; every piece uses
 * alignByBaseline, so the 12sp, 20sp and 14sp texts sit on a shared baseline instead of lining up
 * by their bottoms.
 */
@Composable
internal fun showPendingState(amount: Int) {
  Column(
      modifier =
          Modifier.fillMaxWidth()
              .background(Colors.Accent.light)
              .padding(horizontal = 16.dp, vertical = 16.dp),
      horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.Bottom) {
          Text(
              text = "受取りが",
              modifier = Modifier.alignByBaseline(),
              color = Colors.Text.primary,
              fontSize = 12.sp,
              style = MaterialTheme.typography.caption)
          Spacer(modifier = Modifier.width(2.dp))
          // "%,d" groups thousands with the default locale's separator, so 12345 shows as "12,345"
          // where the locale uses commas.
          Text(
              text = "%,d".format(amount),
              modifier = Modifier.alignByBaseline(),
              color = Colors.Text.primary,
              fontSize = 20.sp,
              style = MaterialTheme.typography.subtitle1)
          Text(
              text = "円",
              modifier = Modifier.alignByBaseline(),
              color = Colors.Text.primary,
              fontSize = 14.sp,
              style = MaterialTheme.typography.subtitle1)
          Spacer(modifier = Modifier.width(2.dp))
          Text(
              text = "あります",
              modifier = Modifier.alignByBaseline(),
              color = Colors.Text.primary,
              fontSize = 12.sp,
              style = MaterialTheme.typography.caption)
        }
      }
}

/**
 * Draws the receive button with default button colors; onReceive runs on each click, so any guard
 * against repeated taps must live in the callback.
 */
@Composable
internal fun showReceiveButton(onReceive: () -> Unit) {
  TextButton(text = StringTexts.of("受取る"), buttonColors = ButtonDefaults.buttonColors(), onClick = onReceive)
}

@Composable
internal fun showReceiveScreen(navigator: NavigationObserver<NavigationAction>) {
  // hiltViewModel is scoped to the nearest ViewModelStoreOwner, so recompositions reuse the same
  // instance and its state.
  val navigatorVM: NavigatorVM = hiltViewModel()
  // collectAsState without an initial value reads a StateFlow, and each new value recomposes this
  // function and everything below it.
  val state by navigatorVM.uiState.collectAsState()

  showBottomSheet(state, navigatorVM.callbacks)
  navigator.bindVM(navigatorVM)

  OnceEffect(Unit) { navigatorVM.eventLogger.log(Event.SKtbReceive) }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun showBottomSheet(
    state: UiState<TopUpUiState, ReceiveError>,
    callbacks: TopUpScreenCallbacks,
) {
  val scope = rememberCoroutineScope()
  val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
  // This is null until data arrives, and it is the LaunchedEffect key. For a sequence null → false
  // → true, the effect restarts on each change but shows the sheet only at true. If the value then
  // stays true after the user hides the sheet, the key does not change and the sheet stays hidden.
  val isNearTopUpLimit = state.data?.isNearTopUpLimit
  ModalBottomSheetLayout(
      sheetContent = {
        AlmostTopUpLimitBottomSheet(scope, modalBottomSheetState) {
          // hide() is a suspend function, so it must be launched in the scope remembered by this
          // composition.
          scope.launch { modalBottomSheetState.hide() }
        }
      },
      sheetState = modalBottomSheetState,
      sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
      scrimColor = Colors.scrim,
      content = {
        Scaffold(topBar = { ReceiveTopBar(callbacks) }) {
          val data = state.data
          // Data wins over loading: if data is present while loading is true, the content shows
          // with no spinner. If there is no data and loading is false, only the error content
          // remains.
          if (data != null) showReceiveContent(data, callbacks) else if (state.loading) CircularProgressIndicator()
          // Called on every recomposition regardless of data or loading; whether anything appears
          // depends on how it reads the state.
          ReceiveErrorContent(state, callbacks)
        }
        // Opens the limit sheet when the state reports the top-up limit is near
        LaunchedEffect(isNearTopUpLimit) {
          // isNearTopUpLimit is a nullable Boolean, so comparing with true treats null and false
          // alike.
          if (isNearTopUpLimit == true) {
            modalBottomSheetState.show()
          }
        }
      },
  )
}

/**
 * Shows a custom result popup; onDismissRequest fires on back press or a tap outside, and the
 * Surface gives the content 24dp rounded corners.
 */
@Composable
internal fun showResultDialog(
    dialog: InformationDialogState.Custom,
    onConfirm: (InformationDialogState.Custom) -> Unit,
    onDismiss: () -> Unit,
) {
  Dialog(onDismissRequest = onDismiss) {
    Surface(modifier = Modifier.wrapContentSize(), shape = RoundedCornerShape(24.dp)) {
      InformationDialogContent(dialog, onConfirm, onDismiss)
    }
  }
}

/**
 * Card showing the amount that can be received now, followed by a notice row with an icon.
 */
@Composable
internal fun showAmountSummary(amount: Int) {
  Column(
      modifier =
          Modifier.fillMaxWidth()
              .border(1.dp, Colors.Border.primary, RoundedCornerShape(8.dp))
              .clip(RoundedCornerShape(8.dp))
              .background(Colors.surface)
              .padding(horizontal = 16.dp, vertical = 24.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
        text = "今回受取れる金額",
        color = Colors.Text.primary,
        fontSize = 12.sp,
        style = MaterialTheme.typography.subtitle2)
    Spacer(modifier = Modifier.height(12.dp))
    Row(verticalAlignment = Alignment.Bottom) {
      Text(
          text = "%,d".format(amount),
          modifier = Modifier.alignByBaseline(),
          color = Colors.Text.primary,
          fontSize = 40.sp,
          style = MaterialTheme.typography.subtitle1)
      Text(
          text = "円",
          modifier = Modifier.alignByBaseline(),
          color = Colors.Text.primary,
          fontSize = 20.sp,
          style = MaterialTheme.typography.subtitle1)
    }
    Spacer(modifier = Modifier.height(24.dp))
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Colors.Background.notice)
                .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
      Row {
        Image(
            painter = DrawableImageRes(2131231149).painter(),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "受取った残高（電子マネー）はVisa加盟店での支払いに使えます",
            color = Colors.Text.primary,
            fontSize = 12.sp,
            style = MaterialTheme.typography.caption)
      }
    }
  }
}

/**
 * Shared wide button. Padding comes before fillMaxWidth, so the button spans the width minus 24dp
 * on each side. A null elevation draws no shadow.
 */
@Composable
internal fun showActionButton(
    onClick: () -> Unit,
    backgroundColor: Color,
    content: @Composable RowScope.() -> Unit
) {
  Button(
      onClick = onClick,
      modifier =
          Modifier.padding(horizontal = 24.dp).fillMaxWidth().defaultMinSize(minHeight = 40.dp),
      elevation = null,
      shape = RoundedCornerShape(24.dp),
      colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
      content = content,
  )
}

@Composable
internal fun showReceiveContent(
    contents: TopUpUiState,
    callbacks: TopUpScreenCallbacks,
) {
  // The vertical scroll lets tall content scroll on small screens. navigationBarsPadding keeps the
  // bottom button clear of the system navigation bar.
  Column(
      modifier =
          Modifier.fillMaxSize().verticalScroll(rememberScrollState()).navigationBarsPadding(),
  ) {
    // The pending total is shown only when it differs from what can be received now
    if (contents.pendingAmount != contents.receivableAmount) {
      // For example, with a pending amount of 50000 and a receivable amount of 30000, the banner
      // shows 50,000 above a card showing 30,000; when both are 30000 the banner is omitted.
      showPendingState(contents.pendingAmount)
    }
    Spacer(modifier = Modifier.height(24.dp))
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      showAmountSummary(contents.receivableAmount)

      // Fixed note that unverified users can receive at most 30,000 yen per transfer and 120,000
      // yen per month; the code here only displays it and checks no amounts.
      Text(
          text =
              "※本人確認を行なっていない場合、受取れる金額は1回あたり3万円、1ヶ月あたり12万円までです。",
          color = Colors.Text.primary,
          fontSize = 10.sp,
          style = MaterialTheme.typography.caption,
      )
      // Align End places the link at the right edge of the 24dp-padded column.
      LinkText(
          modifier = Modifier.align(Alignment.End),
          onClick = callbacks.onClick,
          linkText = "使えるVisa加盟店は？",
      )
      Spacer(modifier = Modifier.height(12.dp))
      showReceiveButton(callbacks.onReceive)
    }
  }

  // The dialog is composed after the scrolling column, so it overlays the content and does not
  // scroll with it. Custom shows the view model's own popup with confirm and dismiss. Default
  // shows the fixed completion message. null shows nothing.
  when (val dialogState = contents.dialogState) {
    is InformationDialogState.Custom ->
        showResultDialog(dialogState, callbacks.onConfirmDialog, callbacks.onDismissDialog)
    InformationDialogState.Default ->
        CompleteDialog("受取りが\n完了しました", callbacks.onDismissDialog)
    null -> {}
    else -> {}
  }
}

/** The receive screen's parts that other renderings call by this name. */
internal object ReceiveScreens {
    /** A popup's full-width button in [buttonColor] with the given label. */
    @Composable
    fun InformationDialogButton(onClick: () -> Unit, buttonColor: Color, textContent: @Composable RowScope.() -> Unit) =
        showActionButton(onClick, buttonColor, textContent)

    /** The same button with the popup's own label (its content class is called directly, as Compose needs). */
    @Composable
    fun InformationDialogButton(onClick: () -> Unit, buttonColor: Color, textContent: InfoDialogActionButtonContent) =
        showActionButton(onClick, buttonColor) { textContent(this) }
}
