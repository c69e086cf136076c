/*
 * Shows the web-auth page in a full-size WebView with JavaScript on and catches the app's own
 * redirect. Any URL with scheme kifutown and host aid is kept from loading. When that URL has both
 * code and state, they go to actions.successWebAuth.
 */
package aid.login

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The AID web-auth page. When it sends the user back to the app (the kifutown://aid/callback
 * redirect), its code and state go to successWebAuth instead of being loaded.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun FormState(url: String, actions: AidLoginActions) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    // This overload and the older string overload both go through handle, so the
                    // redirect is caught whichever one the WebView calls.
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = handle(request?.url)

                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = handle(url?.let(Uri::parse))

                    private fun handle(uri: Uri?): Boolean {
                        // A null uri has a null scheme and returns false here. Only scheme and
                        // host are checked, not the path.
                        if (uri?.scheme != "kifutown" || uri.host != "aid") return false
                        val code = uri.getQueryParameter("code")
                        val state = uri.getQueryParameter("state")
                        if (code != null && state != null) actions.successWebAuth(code, state)
                        // Returns true even without code or state, so this client never loads the
                        // redirect URL.
                        return true
                    }
                }
                // Runs only when the factory creates the view; a new url on recomposition does not
                // reload the page.
                loadUrl(url)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}
