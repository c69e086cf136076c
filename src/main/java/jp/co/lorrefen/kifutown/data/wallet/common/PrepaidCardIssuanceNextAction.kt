package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

/**
 * The next step of a real-card issuance; the home's to-do list reads it by ordinal (0 and 6 show
 * nothing, 1-3 an application in progress, 4 one being confirmed, 5 a card being prepared).
 */
@Serializable
enum class PrepaidCardIssuanceNextAction { NONE, INPUT_PERSONAL_INFO, INPUT_PIN_CODE, KYC, CONFIRMING, PREPARING, ACTIVATED }
