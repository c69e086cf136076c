/*
 * Composes three raffle popups inside CenterDialog: a code confirmation, a single code's result,
 * and a summary of all results. In each one, the close icon at the top end calls the same callback
 * as the dialog's dismiss, so the caller handles both in one place. The result and summary dialogs
 * load a Lottie animation from the server's static path. Once that load fails, they switch to a
 * bundled raw animation, and they lay text and buttons over the bottom of it. No state is kept
 * here: every action goes back to the caller through the passed lambdas, carrying the model where
 * one is given.
 */
package app.lottery

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.donation.toAmountString
import network.NetworkModule
import app.dialog.CenterDialog
import app.navigation.ColumnGap
import app.navigation.Colors
import app.raffle.RaffleCodeResult
import app.raffle.RaffleCodeSummaryDialogModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import jp.co.lorrefen.kifutown.R

/**
 * Shows a code for confirmation. A bundled animation and its progress are built here, and
 * rendering, the visible flag and both button actions are passed on to LotteryResultContent.
 */
@Composable
fun showConfirmCodeDialog(
  code: String,
  visible: Boolean,
  onClickConfirm: () -> Unit,
  onClickCancel: () -> Unit,
) {
  // The composition and progress are remembered inside the dialog content, so they are created
  // when the dialog composes and start over if it leaves and re-enters composition.
  CenterDialog(
    onDismiss = onClickCancel,
    content = {
      val lottieComposition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.popup_confirm_code),
      )
      val progress = animateLottieCompositionAsState(
        composition = lottieComposition.value
      )
      Column(
        modifier = Modifier.fillMaxWidth(),
      ) {
        Image(
          modifier = Modifier.align(Alignment.End)
            .clickable { onClickCancel() },
          painter = painterResource(R.drawable.ic_close),
          contentDescription = null
        )
        ColumnGap(4.dp)
        BoxWithConstraints {
          // The new LotteryResultContent is used as receiver so Content() resolves against it. It
          // gets the composition result and progress state objects themselves, not their current
          // values.
          with(LotteryResultContent(
            uiState = lottieComposition,
            numberState = progress,
            message = code,
            visible = visible,
            onConfirm = onClickConfirm,
            onClose = onClickCancel,
          )) { Content() }
        }
      }
    },
  )
}

/**
 * Shows one raffle code's outcome. The primary button hands back the same model, so the caller
 * decides, using hasNext, whether to advance or close.
 */
@Composable
internal fun showRaffleResultDialog(
  dialogModel: RaffleCodeResult,
  onClickPrimary: (RaffleCodeResult) -> Unit,
  onClickCloseIcon: (RaffleCodeResult) -> Unit
) {
  // The URL is built by plain concatenation, so serverUrl is expected to end with a slash. The
  // fallback animation depends on the result type: SuccessResult uses raffle_single_error_1 and
  // FailureResult uses raffle_single_error_0. That when has no else, so these two cases cover
  // every RaffleCodeResult.
  CenterDialog(
    onDismiss = { onClickCloseIcon(dialogModel) },
    content = {
      val lottieComposition = rememberLottieComposition(
        spec = LottieCompositionSpec.Url("${NetworkModule.serverUrl}static/" + dialogModel.lottieUrl),
      )
      val lottieCompositionForError by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
          resId = when (dialogModel) {
            is RaffleCodeResult.SuccessResult -> R.raw.raffle_single_error_1
            is RaffleCodeResult.FailureResult -> R.raw.raffle_single_error_0
          },
        ),
      )
      Column(modifier = Modifier.fillMaxWidth()) {
        Image(
          modifier = Modifier
            .align(Alignment.End)
            .clickable { onClickCloseIcon(dialogModel) },
          painter = painterResource(R.drawable.ic_close),
          contentDescription = null
        )
        ColumnGap(4.dp)
        Box {
          // Falls back to the bundled animation when the remote one fails to load
          LottieAnimation(
            composition = if (lottieComposition.isFailure) {
              // This is used only after the remote load has failed. While the load is pending,
              // isFailure is false and value is still null, so the remote result is passed until
              // it either loads or fails.
              lottieCompositionForError
            } else {
              lottieComposition.value
            },
            modifier = Modifier
              .wrapContentHeight()
              .aspectRatio(0.66183573f)
              .clip(RoundedCornerShape(24.dp)),
            contentScale = ContentScale.Crop
          )
          // Anchored to the bottom of the Box over the animation. The 24dp padding keeps the code
          // and buttons inside the rounded, cropped frame.
          Column(
            modifier = Modifier.align(Alignment.BottomCenter)
              .padding(24.dp),
            verticalArrangement = Arrangement.Center,
          ) {
            Text(
              modifier = Modifier.fillMaxWidth(1F),
              text = dialogModel.code,
              style = MaterialTheme.typography.displaySmall,
              color = Colors.SecondaryColors.background,
              textAlign = TextAlign.Center,
            )
            ColumnGap(24.dp)
            // Success adds a share button above the primary one. Both branches set the primary
            // label from hasNext: "see next result" when more remain, otherwise "close".
            when (dialogModel) {
              is RaffleCodeResult.SuccessResult -> {
                // Read during composition because the onClick lambda is not composable. The
                // captured context goes to ShareTextAction, whose returned value is invoked
                // immediately on click.
                val context = LocalContext.current
                AppButton.outlined(
                  modifier = Modifier.fillMaxWidth(1F),
                  appButtonModel = AppButtonModel(
                    text = "当選結果をシェア",
                    size = AppButtonSize.Medium,
                    onClick = {
                      ShareTextAction(context, dialogModel)()
                    },
                    states = true,
                  ),
                )
                ColumnGap(8.dp)
                AppButton.filled(
                  modifier = Modifier.fillMaxWidth(1F),
                  appButtonModel = AppButtonModel(
                    text = if (dialogModel.hasNext) "次の抽選結果を見る" else "閉じる",
                    size = AppButtonSize.Medium,
                    onClick = { onClickPrimary(dialogModel) },
                    states = true,
                  ),
                )
              }
              is RaffleCodeResult.FailureResult -> {
                AppButton.filled(
                  modifier = Modifier.fillMaxWidth(1F),
                  appButtonModel = AppButtonModel(
                    text = if (dialogModel.hasNext) "次の抽選結果を見る" else "閉じる",
                    size = AppButtonSize.Medium,
                    onClick = { onClickPrimary(dialogModel) },
                    states = true,
                  ),
                )
              }
            }
          }
        }
      }
    },
  )
}

/**
 * Summary shown after the individual results. The total is shown with a yen suffix, and the count
 * is shown in brackets; for example, a count of 3 renders as "（全3枚）". The fallback animation comes
 * from the model's lottieRawRes rather than from a per-type choice.
 */
@Composable
internal fun showTotalResultDialog(
  dialogModel: RaffleCodeSummaryDialogModel,
  onClickClose: () -> Unit
) {
  CenterDialog(
    onDismiss = onClickClose,
    content = {
      val lottieComposition = rememberLottieComposition(
        spec = LottieCompositionSpec.Url("${NetworkModule.serverUrl}static/" + dialogModel.lottieUrl),
      )
      val lottieCompositionForError by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(dialogModel.lottieRawRes),
      )
      Column(modifier = Modifier.fillMaxWidth()) {
        Image(
          modifier = Modifier
            .align(Alignment.End)
            .clickable { onClickClose() },
          painter = painterResource(R.drawable.ic_close),
          contentDescription = null
        )
        ColumnGap(4.dp)
        Box {
          // Falls back to the bundled animation when the remote one fails to load
          LottieAnimation(
            composition = if (lottieComposition.isFailure) {
              lottieCompositionForError
            } else {
              lottieComposition.value
            },
            modifier = Modifier
              .wrapContentHeight()
              .aspectRatio(0.66183573f)
              .clip(RoundedCornerShape(24.dp)),
            contentScale = ContentScale.Crop
          )
          // Unlike the single-result layout, the children are centered horizontally, though each
          // Text also fills the width and centers its own text.
          Column(
            modifier = Modifier.align(Alignment.BottomCenter)
              .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            Text(
              modifier = Modifier.fillMaxWidth(1F),
              text = "合計の当選金額",
              style = MaterialTheme.typography.headlineMedium,
              color = Colors.SecondaryColors.background,
              textAlign = TextAlign.Center,
            )
            ColumnGap(2.dp)
            Text(
              modifier = Modifier.fillMaxWidth(1F),
              text = "${dialogModel.totalPrizeAmount.toAmountString()}円",
              style = MaterialTheme.typography.displaySmall,
              color = Colors.SecondaryColors.background,
              textAlign = TextAlign.Center,
            )
            ColumnGap(2.dp)
            Text(
              modifier = Modifier.fillMaxWidth(1F),
              text = "（全${dialogModel.count}枚）",
              style = MaterialTheme.typography.bodySmall,
              color = Colors.SecondaryColors.background,
              textAlign = TextAlign.Center,
            )
            ColumnGap(18.dp)
            // The share button appears only when the model carries shareText. Its 8dp gap sits
            // inside the if, so no extra space is left when the button is absent.
            if (dialogModel.shareText != null) {
              val context = LocalContext.current
              AppButton.outlined(
                modifier = Modifier.fillMaxWidth(1F),
                appButtonModel = AppButtonModel(
                  text = "当選結果をシェア",
                  size = AppButtonSize.Medium,
                  onClick = {
                    ShareTextAction2(context, dialogModel)()
                  },
                  states = true,
                ),
              )
              ColumnGap(8.dp)
            }
            // The close button is always shown, and it calls the same callback as the close icon
            // and the dialog's dismiss.
            AppButton.filled(
              modifier = Modifier.fillMaxWidth(1F),
              appButtonModel = AppButtonModel(
                text = "閉じる",
                size = AppButtonSize.Medium,
                onClick = { onClickClose() },
                states = true,
              ),
            )
          }
        }
      }
    },
  )
}
