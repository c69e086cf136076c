/*
 * Shares state.share as a tweet, through the installed Twitter app if present or the browser
 * otherwise, and in either case calls onTitleClick afterwards.
 */
package app.elrivo

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder
import app.browser.openLink
import app.help.HelpLink.OtherLink
import app.links.isTwitterInstalled

class ShareOnTwitterAction(
    private val context: Context,
    private val state: ElriVoState,
    private val onTitleClick: () -> Unit,
) {
    operator fun invoke() {
        // share must be non-null here. UTF-8 encoding keeps spaces and non-ASCII text inside one
        // query value; for example, a space becomes +.
        val tweetUri = Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(state.share!!, "utf-8"))
        // リクエスト実行
        when {
            // Twitterアプリがあればアプリ経由で共有
            context.isTwitterInstalled() -> {
                // Intent として立ち上げる
                val tweetIntent = Intent(Intent.ACTION_VIEW, tweetUri)
                context.startActivity(tweetIntent)
            }
            // Twitterアプリがなければブラウザ経由で共有
            else -> {
                context.openLink(OtherLink(uri = tweetUri))
            }
        }
        onTitleClick()
    }

}
