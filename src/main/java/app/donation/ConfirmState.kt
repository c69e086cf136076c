/*
 * Confirm carries a random Long id so separate requests are distinct values; None means nothing is
 * pending.
 */
package app.donation

import java.util.UUID

sealed class ConfirmState {
    data class Confirm(val id: Long = UUID.randomUUID().mostSignificantBits) : ConfirmState()
    data object None : ConfirmState() {
        override fun toString(): String = "None"
    }
}
