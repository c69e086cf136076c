/*
 * Composable wrapper that forwards its stored model and callbacks to ClaimDetail, passing the
 * model as playerState.
 */
package app.receive.detail

import androidx.compose.runtime.Composable
import app.help.HelpLink

private class DetailScreenInvoker(
  private val detailState: DetailModel,
  private val onRetry: () -> Unit,
  private val onBack: () -> Unit,
  private val onItemClick: (HelpLink) -> Unit,
) {
  @Composable
  operator fun invoke() {
    ClaimDetail(
      playerState = detailState,
      onRetry = onRetry,
      onBack = onBack,
      onItemClick = onItemClick,
    )
  }
}
