/*
 * Serializable request body bundling a card holder's names, birth date, address, occupation and
 * purpose with their card issuance id.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.BirthDateDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable

/**
 * Each property is encoded under its own name, so renaming one changes the serialized key.
 */
@Serializable
data class PostPersonalInfoRequest(
    val cardHolderName: String,
    val firstName: String,
    val firstNameKana: String,
    val lastName: String,
    val lastNameKana: String,
    val birthDate: BirthDateDTO,
    val city: String,
    val occupation: String,
    val prefectures: String,
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
    val purpose: String,
    val street: String,
    val zipCode: String,
)
