/*
 * Follows the same share-chooser flow as for a raffle result. Here the text is read directly from
 * a RaffleCodeSummaryDialogModel, so no cast is needed.
 */
package app.lottery

import android.content.Context
import android.content.Intent
import app.raffle.RaffleCodeSummaryDialogModel
import kotlin.jvm.functions.Function0

class ShareTextAction2(
    private val context: Context,
    private val item: RaffleCodeSummaryDialogModel
) : Function0<Unit> {


    override fun invoke() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, item.shareText)
            type = "text/plain"
        }

        // Passing null as the chooser title leaves the title to the system; the chooser is
        // launched from the given context.
        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent)
    }
}
