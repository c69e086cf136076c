/*
 * Holds one prepaid card issuance record that works with both kotlinx.serialization and
 * java.io.Serializable, so Java serialization also needs its nested field values to be
 * serializable.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class PrepaidCardIssuanceDTO(
    val cardType: IssuableRealCardDTO,
    val designType: String,
    val kycDocumentStatus: String,
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
    val status: PrepaidCardIssuanceStatusDTO,
    val fee: Int,
) : JavaSerializable
