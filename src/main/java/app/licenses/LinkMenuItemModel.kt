/*
 * Pairs a row title with the HelpLink it opens.
 */
package app.licenses

import app.help.HelpLink

data class LinkMenuItemModel(val title: String, val url: HelpLink)
