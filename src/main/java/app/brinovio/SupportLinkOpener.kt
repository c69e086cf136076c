/*
 * Function object that opens the given Uri through the app's link helper, wrapped as a help link.
 */
package app.brinovio

import android.content.Context
import android.net.Uri
import app.help.HelpLink
import app.browser.openLink

class SupportLinkOpener(private val context: Context) : (Uri) -> Unit {
  override fun invoke(uri: Uri) {
    context.openLink(HelpLink.OtherLink(uri))
  }
}
