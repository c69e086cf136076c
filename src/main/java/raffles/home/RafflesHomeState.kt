/*
 * Models the raffle home screen as one of five states: awaiting results, closed, resolved with
 * codes, resolved without codes, and entry open. Every state carries the popup list, so withPopups
 * can replace that list while keeping the current variant. EntryOpen adds the entry limit and
 * remaining count, button settings, and the launchAd and isShowLineDialog flags that other code
 * sets through copy.
 */
package raffles.home

import androidx.compose.ui.graphics.Color
import app.image.DrawableImageRes
import app.image.ImageRes
import app.navigation.Colors
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO

sealed class RafflesHomeState {
    abstract val popups: List<RafflesHomeDTO.CodePopupDTO>

    data class AwaitingResult(
        override val popups: List<RafflesHomeDTO.CodePopupDTO>,
        val codes: List<RafflesHomeDTO.RafflesCodeDTO>,
        val headerImageFile: ImageRes,
        val descriptionImageFile: ImageRes,
    ) : RafflesHomeState()

    data class Closed(
        override val popups: List<RafflesHomeDTO.CodePopupDTO>,
        val headerImageFile: ImageRes,
        val descriptionImageFile: ImageRes,
    ) : RafflesHomeState()

    sealed class Resolved : RafflesHomeState() {
        data class Code(
            override val popups: List<RafflesHomeDTO.CodePopupDTO>,
            val codes: List<RafflesHomeDTO.RafflesCodeDTO>,
            val headerImageFile: ImageRes,
            val descriptionImageFile: ImageRes,
        ) : Resolved()

        data class NoCode(
            override val popups: List<RafflesHomeDTO.CodePopupDTO>,
            val headerImageFile: ImageRes,
            val descriptionImageFile: ImageRes,
        ) : Resolved()
    }

    data class EntryOpen(
        override val popups: List<RafflesHomeDTO.CodePopupDTO>,
        val entryLimit: Int,
        val remaining: Int,
        val isEnableButton: Boolean,
        val codes: List<RafflesHomeDTO.RafflesCodeDTO>,
        val drawButtonText: String,
        val launchAd: Boolean,
        val isShowLineDialog: Boolean,
        val headerImageFile: ImageRes,
        val descriptionImageFile: ImageRes,
    ) : RafflesHomeState() {
        /**
         * Gives the number of entries already used; for example, entryLimit 3 and remaining 1 give
         * used 2. It is computed in the constructor, so every copy recomputes it.
         */
        val used: Int = entryLimit - remaining
        val buttonIcon = when {
            // Only a remaining count of exactly zero shows the empty ticket icon; any other value,
            // including a negative one, shows the normal icon.
            remaining == 0 -> DrawableImageRes(R.drawable.main_home_ticket_none)
            else -> DrawableImageRes(R.drawable.main_home_ticket_normal)
        }

        companion object {
            /**
             * All EntryOpen instances share this gradient, which runs from the app's gradient
             * start colour to a fixed colour.
             */
            val buttonGradients = listOf(
                Colors.Gradient.start,
                Color(0xFFFEA319),
            )
        }
    }

    /**
     * The when covers every subclass of the sealed hierarchy, so adding a new subclass means
     * adding a branch here. Each branch changes only popups.
     */
    fun withPopups(popups: List<RafflesHomeDTO.CodePopupDTO>): RafflesHomeState = when (this) {
        is AwaitingResult -> copy(popups = popups)
        is Closed -> copy(popups = popups)
        is EntryOpen -> copy(popups = popups)
        is Resolved.Code -> copy(popups = popups)
        is Resolved.NoCode -> copy(popups = popups)
    }
}
