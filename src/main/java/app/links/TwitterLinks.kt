/*
 * Turns a TwitterUser into a web Uri and checks whether the Twitter app package is installed and
 * enabled.
 */
package app.links

import android.content.Context
import android.net.Uri
import timber.log.Timber

fun TwitterUser.toUri() = when (this) {
    is TwitterUser.UserId -> {
        Uri.parse("https://twitter.com/intent/user?user_id=$id")
    }
    is TwitterUser.ScreenName -> Uri.parse("https://twitter.com/#!/$screenName")
}

/**
 * A failed lookup is logged and gives false.
 */
fun Context.isTwitterInstalled() = runCatching {
    packageManager.getApplicationInfo("com.twitter.android", 0)
}.onFailure {
    Timber.e(it)
}.getOrNull()?.enabled ?: false
