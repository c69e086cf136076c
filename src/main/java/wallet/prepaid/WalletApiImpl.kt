/*
 * Wraps each call of the prepaid wallet service in apiCall, which is given the error codes that
 * call can answer with and, for each code, its HTTP status and message pair. Most calls send their
 * token straight through as the id they act on. Two ids are kept in memory between calls. The
 * account id is only stored and read back. The issuance id is saved by fetchPersonalInfo and by a
 * successful issueRealCard, and submitApplication reads it later. clearCache drops both ids.
 */
package wallet.prepaid

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import app.config.ConfigRepository
import config.ConfigPrefStore
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.BirthDateDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.ActivationCode
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.ActivatePrepaidCardRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.CancelPrepaidCardIssuanceRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.CreatePrepaidCardIssuanceRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.PostPersonalInfoRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.PostPinRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.StartKycRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.SubmitRequest
import jp.co.lorrefen.kifutown.data.wallet.prepaid.request.SuspendPrepaidCardRequest
import walleterror.OperatorSuspendReason
import walleterror.PrepaidIssuanceStatus
import walleterror.RecreateStatus
import walleterror.SecureInfoCode

/**
 * The prepaid wallet over the wallet API. The token the calls take is the id they act on (the
 * card's or the issuance's); the account id saved here is the activation code of the real card.
 */
class WalletApiImpl(
    private val service: PrepaidWalletService,
    private val preferences: ConfigPrefStore,
    private val configRepository: ConfigRepository,
) : WalletApi {
    /**
     * Only saveAccountId sets this, getToken reads it and clearCache resets it; no service call
     * uses it.
     */
    private var accountId: String? = null
    /**
     * fetchPersonalInfo and a successful issueRealCard set this; submitApplication reads it, so
     * one of them must run first in the same instance.
     */
    private var issuanceId: String? = null
    /**
     * All ApiErrorCode entries: the codes used by every call whose callers read no error code of
     * their own.
     */
    private val common = ApiErrorCode.entries
    /**
     * Gives apiCall the status and message of each common code; the calls that use their own enums
     * pass the same lambda inline.
     */
    private val commonKey: (ApiErrorCode) -> Pair<app.image.HttpStatus, jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO> = { it.code to it.message }

    /** The card info's tutorial is shown until the user has seen it once: asking for it counts as showing it. */
    override val isReady: Boolean get() = preferences.showPrepaidCardTutorial.also { preferences.showPrepaidCardTutorial = false }

    override fun saveAccountId(accountId: String?) { this.accountId = accountId }
    override fun getToken(): String? = accountId
    override fun clearCache() { accountId = null; issuanceId = null }

    override suspend fun fetchToDo(token: String) = apiCall(common, commonKey) { service.getToDo(token) }
    /**
     * The also block runs whatever the result is, so even a failed fetch makes this token the
     * issuance id that submitApplication sends.
     */
    override suspend fun fetchPersonalInfo(token: String) =
        apiCall(PrepaidIssuanceStatus.entries, { it.code to it.message }) { service.getPersonalInfo(token) }.also { issuanceId = token }
    /**
     * runCatching turns anything apiCall throws into a failed Result, so the caller gets a Result
     * wrapping the ApiResult; fetchCards, fetchStatements and fetchDocumentStatus do the same.
     */
    override suspend fun fetchPaymentMethods() = runCatching { apiCall(common, commonKey) { service.getPaymentMethods() } }
    /**
     * The document type travels as its enum constant's name, next to the issuance id in the
     * request body.
     */
    override suspend fun fetchKycUrl(token: String, kycDocumentType: KycDocumentTypeDTO) =
        apiCall(walleterror.IssuanceStepError.entries, { it.code to it.message }) { service.startKyc(StartKycRequest(PrepaidCardIssuanceId(token)), kycDocumentType.name) }
    override suspend fun fetchWalletTypes() = apiCall(common, commonKey) { service.getTypes() }
    /**
     * encryptPin runs inside the apiCall block, so the config is loaded and the PIN encrypted
     * before postPin is sent.
     */
    override suspend fun submitPinCode(token: String, pinCode: String) =
        apiCall(common, commonKey) { service.postPin(PostPinRequest(encryptPin(pinCode), PrepaidCardIssuanceId(token))) }

    /** The PIN leaves the device encrypted with the config's prepaid-card key (an RSA public key, Base64 X.509). */
    private suspend fun encryptPin(pinCode: String): String {
        // Any config result other than a success, or a missing wallet section or key, ends in the
        // IOException and no request goes out.
        val key = (configRepository.loadConfig() as? ApiResult.ApiResultSuccess)?.value?.wallet?.prepaidCardEncryptionKey
            ?: throw java.io.IOException("no config")
        // The config string is Base64 of an X.509 SubjectPublicKeyInfo; a malformed string makes
        // decode or generatePublic throw here.
        val publicKey = java.security.KeyFactory.getInstance("RSA").generatePublic(java.security.spec.X509EncodedKeySpec(java.util.Base64.getDecoder().decode(key)))
        // OAEP is randomized, so the same PIN encrypts differently each time; with a 2048-bit key
        // the output is 256 bytes.
        val cipher = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey) }
        // Those 256 bytes come out as 344 Base64 characters; Kotlin's toByteArray encodes the PIN
        // as UTF-8.
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(pinCode.toByteArray()))
    }
    override suspend fun submitPersonalInfo(token: String) =
        apiCall(app.prepaid.PersonalInfoError.entries, { it.code to it.message }) { service.submit(SubmitRequest(PrepaidCardIssuanceId(token))) }

    /**
     * The card reply is unwrapped to its prepaidCard field (null while the user has none), keeping
     * hasUserId; an error result passes through unchanged.
     */
    override suspend fun fetchCards() = runCatching {
        when (val result = apiCall(SecureInfoCode.entries, { it.code to it.message }) { service.getPrepaidCard() }) {
            is ApiResult.ApiResultSuccess -> ApiResult.success(result.value.prepaidCard, result.hasUserId)
            is ApiResult.ApiResultError -> result
        }
    }
    override suspend fun fetchCardStatus() = apiCall(common, commonKey) { service.getIssuance() }
    override suspend fun fetchCardDetail(token: String) = apiCall(common, commonKey) { service.getIssuanceById(token) }
    /**
     * The token is sent as the activation code, not as an id.
     */
    override suspend fun activateCard(token: String) = apiCall(walleterror.ActivationError.entries, { it.code to it.message }) { service.activate(ActivatePrepaidCardRequest(ActivationCode(token))) }
    /**
     * locked goes straight into the suspend request; OperatorSuspendReason is the only error code
     * this call reads.
     */
    override suspend fun setCardLocked(token: String, locked: Boolean) =
        apiCall(OperatorSuspendReason.entries, { it.code to it.message }) { service.suspend(SuspendPrepaidCardRequest(token, locked)) }
    override suspend fun fetchCardInfo(token: String) = apiCall(walleterror.IssuanceStepError.entries, { it.code to it.message }) { service.getIssuanceById(token) }
    override suspend fun fetchCardInfo(issuanceId: PrepaidCardIssuanceId) =
        apiCall(app.prepaid.CancelIssueError.entries, { it.code to it.message }) { service.cancelIssuance(CancelPrepaidCardIssuanceRequest(issuanceId)) }
    /** Stops the application (token: the issuance's id); the to-do list's cancel dialog calls it. */
    override suspend fun fetchLimit(token: String) = apiCall(common, commonKey) { service.cancelIssuance(CancelPrepaidCardIssuanceRequest(PrepaidCardIssuanceId(token))) }
    override suspend fun fetchBalance(token: String) = apiCall(common, commonKey) { service.getBalance(token) }
    /**
     * recreate reads RecreateStatus, so a card that needs no recreating comes back as that code.
     */
    override suspend fun fetchStatements() = runCatching { apiCall(RecreateStatus.entries, { it.code to it.message }) { service.recreate() } }
    override suspend fun fetchDocumentStatus(token: String, documentId: String) =
        runCatching { apiCall(common, commonKey) { service.getDocumentStatus(token, documentId) } }

    /**
     * The card to issue is sent as its enum name. The issuance id is taken from the reply only on
     * success, so a failed issue keeps any id saved before.
     */
    override suspend fun issueRealCard(card: IssuableRealCardDTO) =
        apiCall(common, commonKey) { service.createIssuance(CreatePrepaidCardIssuanceRequest(card.name)) }
            .also { if (it is ApiResult.ApiResultSuccess) issuanceId = it.value.prepaidCardIssuanceId.id }

    /**
     * Sends the personal info for the issuance saved in issuanceId. If none was saved, the request
     * carries an empty id.
     */
    override suspend fun submitApplication(
        lastName: String, firstName: String, lastNameKana: String, firstNameKana: String,
        birthYear: Int, birthMonth: Int, birthDay: Int, postalCode: String, phoneNumber: String,
        prefecture: PrefectureDTO, city: String, street: String, building: String, roomNumber: String,
        cardHolderName: String, occupation: OccupationDTO,
    ) = apiCall(common, commonKey) {
        // The birth date is built day, month, year. The prefecture and occupation go as enum names
        // and purpose is always empty. Street, building and room number are joined with single
        // spaces, leaving out empty parts: "1-2-3", "" and "101" give "1-2-3 101".
        service.postPersonalInfo(
            PostPersonalInfoRequest(
                cardHolderName = cardHolderName, firstName = firstName, firstNameKana = firstNameKana,
                lastName = lastName, lastNameKana = lastNameKana, birthDate = BirthDateDTO(birthDay, birthMonth, birthYear),
                city = city, occupation = occupation.name, prefectures = prefecture.name,
                prepaidCardIssuanceId = PrepaidCardIssuanceId(issuanceId.orEmpty()), purpose = "",
                street = listOf(street, building, roomNumber).filter { it.isNotEmpty() }.joinToString(" "), zipCode = postalCode,
            ),
        )
    }
}
