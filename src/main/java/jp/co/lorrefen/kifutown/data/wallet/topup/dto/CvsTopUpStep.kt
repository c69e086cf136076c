package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

/** Where the user's convenience-store top-up stands, as the entrance routes on it. */
@Serializable
enum class CvsTopUpStep { Draft, PrepareIssuer, Issued, PaymentEnabled, ChargeCompleted, Received, Expired, Cancelled }
