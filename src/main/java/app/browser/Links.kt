package app.browser

import android.content.Context
import android.content.Intent
import app.help.HelpLink

/** Opens the link in the browser. */
fun Context.openLink(htmlLink: HelpLink) {
    startActivity(Intent(Intent.ACTION_VIEW, htmlLink.uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
