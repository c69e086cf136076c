package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable

/** The real cards that can be applied for; UNKNOWN for a kind this app does not know. */
@Serializable
enum class IssuableRealCardDTO { LITE, PLUS, UNKNOWN }

/** The issuance's state on the server: applied, waiting for identity verification, issued, activated. */
@Serializable
enum class PrepaidCardIssuanceStatusDTO { APPLYING, APPLIED, KYC, ISSUED, ACTIVATED, CANCELED }

/** One step of the application's to-do list. */
@Serializable
enum class ToDoTypeDTO { FEE, PIN, PERSONAL_INFO, KYC, UNKNOWN }

@Serializable
data class ToDoDTO(val todoType: ToDoTypeDTO, val title: String, val isCompleted: Boolean)

@Serializable
enum class OccupationDTO(val displayName: String) : codelist.CodeListEntry {
    CompanyEmployee("会社員"), PublicEmployee("公務員"), SelfEmployed("自営業"), PartTime("パート・アルバイト"),
    Student("学生"), Homemaker("主婦・主夫"), Unemployed("無職"), Other("その他"), Unknown("");

    override fun toString() = displayName
    override fun displayName() = displayName
}

@Serializable
data class PersonalInfoDTO(
    val lastName: String,
    val firstName: String,
    val lastNameKana: String,
    val firstNameKana: String,
    val cardHolderName: String,
    val birthDate: BirthDateDTO?,
    val postalCode: String,
    val prefecture: PrefectureDTO,
    val city: String,
    val street: String,
    val occupation: OccupationDTO,
    val purpose: String,
)

@Serializable
data class GetTypesPayload(val cardTypes: List<CardTypeDTO>)

@Serializable
data class SubmitPayload(val prepaidCardIssuance: PrepaidCardIssuanceDTO)

@Serializable
data class PostCreatePrepaidCardIssuancePayload(val prepaidCardIssuanceId: PrepaidCardIssuanceId)
