/*
 * Request body with one activation code, which serializes as a plain string field.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import kotlinx.serialization.Serializable
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.ActivationCode

@Serializable
data class ActivatePrepaidCardRequest(
    val activationCode: ActivationCode,
)
