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
data class ToDoDTO(val todoType: ToDoTypeDTO, val isCompleted: Boolean)

@Serializable
enum class PrefectureDTO(val displayName: String) {
    Hokkaido("北海道"), Aomori("青森県"), Iwate("岩手県"), Miyagi("宮城県"), Akita("秋田県"), Yamagata("山形県"), Fukushima("福島県"),
    Ibaraki("茨城県"), Tochigi("栃木県"), Gunma("群馬県"), Saitama("埼玉県"), Chiba("千葉県"), Tokyo("東京都"), Kanagawa("神奈川県"),
    Niigata("新潟県"), Toyama("富山県"), Ishikawa("石川県"), Fukui("福井県"), Yamanashi("山梨県"), Nagano("長野県"), Gifu("岐阜県"),
    Shizuoka("静岡県"), Aichi("愛知県"), Mie("三重県"), Shiga("滋賀県"), Kyoto("京都府"), Osaka("大阪府"), Hyogo("兵庫県"), Nara("奈良県"),
    Wakayama("和歌山県"), Tottori("鳥取県"), Shimane("島根県"), Okayama("岡山県"), Hiroshima("広島県"), Yamaguchi("山口県"),
    Tokushima("徳島県"), Kagawa("香川県"), Ehime("愛媛県"), Kochi("高知県"), Fukuoka("福岡県"), Saga("佐賀県"), Nagasaki("長崎県"),
    Kumamoto("熊本県"), Oita("大分県"), Miyazaki("宮崎県"), Kagoshima("鹿児島県"), Okinawa("沖縄県"), Unknown("");

    override fun toString() = displayName
}

@Serializable
enum class OccupationDTO(val displayName: String) {
    CompanyEmployee("会社員"), PublicEmployee("公務員"), SelfEmployed("自営業"), PartTime("パート・アルバイト"),
    Student("学生"), Homemaker("主婦・主夫"), Unemployed("無職"), Other("その他"), Unknown("");

    override fun toString() = displayName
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
