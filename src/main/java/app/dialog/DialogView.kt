/*
 * Read-only contract for the four optional texts a dialog shows.
 */
package app.dialog

import app.navigation.TextResource

interface DialogView {
    val title: TextResource?
    val text: TextResource?
    val confirmButton: TextResource?
    val dismissButton: TextResource?
}
