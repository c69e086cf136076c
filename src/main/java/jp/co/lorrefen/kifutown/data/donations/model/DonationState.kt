package jp.co.lorrefen.kifutown.data.donations.model

import app.donation.serialization.DonationStateSerializer
import kotlinx.serialization.Serializable

/** Where a purchased donation stands; a name the app does not know reads as Unknown. */
@Serializable(with = DonationStateSerializer::class)
enum class DonationState { Completed, AlreadyBought, Unknown }
