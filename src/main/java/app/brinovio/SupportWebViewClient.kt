/*
 * Routes page navigation in the WebView. Both overloads turn the request into a Uri and pass it to
 * handleUrl. handleUrl uses the host and the final path segment to close the view, hand off to the
 * help opener, or let the WebView load the page.
 */
package app.brinovio

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SupportWebViewClient(
  val finishWebView: () -> Unit,
  val closeWebView: () -> Unit,
  val openSupportPage: (Uri) -> Unit,
): WebViewClient() {

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    return handleUrl(request?.url)
  }

  @Deprecated("Deprecated in Java")
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    return handleUrl(url?.let { Uri.parse(it) })
  }

  // Returns false only where the WebView should load the page itself.
  fun handleUrl(uri: Uri?): Boolean {
    if (uri == null) return false

    val host = uri.host
    val finalSegment = uri.lastPathSegment
    if (host == "login.identity.example" && finalSegment == "webview-close") {
      closeWebView()
    } else if (host == "help.service.example") {
      finishWebView()
      openSupportPage(uri)
    } else if (host == "login.identity.example") {
      return false
    }

    return true
  }
}
