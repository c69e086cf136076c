/*
 * Exposes the DonationStateSerializer object through a no-argument function type.
 */
package jp.co.lorrefen.kifutown.data.donations.model

import app.donation.serialization.DonationStateSerializer

object DonationStateProvider : () -> DonationStateSerializer {
    /**
     * Returns the same object on every call.
     */
    override fun invoke(): DonationStateSerializer = DonationStateSerializer
}
