/*
 * Draws the top bar's close icon button, whose tap calls onFinishWebView, the same callback the
 * WebView client runs before opening help pages.
 */
package app.brinovio

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

class AidScaffoldContent(
  private val listener: ViewEventListener
) {
  @Composable
  operator fun invoke() {
    IconButton(onClick = listener.onFinishWebView) {
      Icon(Icons.Filled.Close, contentDescription = null)
    }
  }
}
