/*
 * Builds the full-size WebView for the Web state. It installs the URL-routing client, wired to the
 * listener's finish and close callbacks and to the help opener. It then enables JavaScript and
 * starts loading the model's URL with its extra headers.
 */
package app.brinovio

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import app.webview.AidWebViewModel

class WebViewFactory(
  private val listener: ViewEventListener,
  private val openSupportPage: (Uri) -> Unit,
  private val urlRequest: AidWebViewModel
) : (Context) -> WebView {

  override fun invoke(context: Context): WebView {
    return WebView(context).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      // The client is set before loadUrl, so navigations during the first load already go through
      // handleUrl.
      webViewClient = SupportWebViewClient(
        finishWebView = listener.onFinishWebView,
        closeWebView = listener.onCloseWebView,
        openSupportPage = openSupportPage,
      )
      settings.javaScriptEnabled = true
      loadUrl(urlRequest.url, urlRequest.headers)
    }
  }
}
