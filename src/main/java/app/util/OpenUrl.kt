package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web address in the browser. */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
