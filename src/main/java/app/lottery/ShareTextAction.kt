/*
 * Opens the system share chooser with a plain-text ACTION_SEND intent that carries the share text
 * of the stored raffle result.
 */
package app.lottery

import android.content.Context
import android.content.Intent
import app.raffle.RaffleCodeResult
import kotlin.jvm.functions.Function0

class ShareTextAction(
    private val context: Context,
    private val shareItem: RaffleCodeResult
) : Function0<Unit> {

    override fun invoke() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The cast throws ClassCastException if shareItem is not a SuccessResult, before any
            // activity is started.
            putExtra(Intent.EXTRA_TEXT, (shareItem as RaffleCodeResult.SuccessResult).shareText)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent)
    }
}
