/*
 * Declares the prepaid wallet's remote operations: to-do and personal info, KYC links, PIN and
 * application submission, and card listing, status, activation, locking, limits, balance,
 * statements and documents. Most calls return an ApiResult with an error type specific to the
 * operation, and often an EmptyPayload on success. A few wrap that ApiResult in a Kotlin Result,
 * so callers must unwrap two layers. Many calls take a token string and some take none. isReady,
 * getToken, saveAccountId and clearCache do not suspend.
 */
package wallet.prepaid

import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO
import jp.co.lorrefen.kifutown.data.wallet.common.EmptyPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetKycUrlPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetPersonalInfoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetToDoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetTypesPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PostCreatePrepaidCardIssuancePayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.SubmitPayload
import app.result.ApiErrorCode
import walleterror.ActivateCardErrorCode
import walleterror.ApplicationErrorCode
import walleterror.BalanceErrorCode
import walleterror.CardInfoErrorCode
import walleterror.CardDetailErrorCode
import walleterror.CardListErrorCode
import walleterror.CardLockErrorCode
import walleterror.DocumentStatusErrorCode
import walleterror.IssueRealCardErrorCode
import walleterror.KycUrlErrorCode
import walleterror.LimitErrorCode
import walleterror.PrepaidIssuanceStatus
import walleterror.RecreateStatus
import walleterror.SubmitErrorCode
import walleterror.ToDoErrorCode
import walletpayload.CardListPayload
import walletpayload.CardStatusPayload

interface WalletApi {
    val isReady: Boolean
    /**
     * Takes a nullable id, so null is an accepted argument.
     */
    fun saveAccountId(accountId: String?)

    /**
     * May return null, so callers must check the value before passing it to the calls that take a
     * token.
     */
    fun getToken(): String?
    suspend fun fetchToDo(token: String): ApiResult<GetToDoPayload, ToDoErrorCode>
    suspend fun fetchPersonalInfo(token: String): ApiResult<GetPersonalInfoPayload, PrepaidIssuanceStatus>
    /**
     * The outer Result and the inner ApiResult are separate layers, so a failure can surface in
     * either one.
     */
    suspend fun fetchPaymentMethods(): Result<ApiResult<EmptyPayload, ApiErrorCode>>
    /**
     * Takes the document type along with the token.
     */
    suspend fun fetchKycUrl(token: String, kycDocumentType: KycDocumentTypeDTO): ApiResult<GetKycUrlPayload, KycUrlErrorCode>

    suspend fun fetchWalletTypes(): ApiResult<GetTypesPayload, ApiErrorCode>

    /** Sets the card PIN on the issuance (token: its id). */
    suspend fun submitPinCode(token: String, pinCode: String): ApiResult<EmptyPayload, SubmitErrorCode>

    // submit personal info
    suspend fun submitPersonalInfo(token: String): ApiResult<SubmitPayload, app.prepaid.PersonalInfoError>
    fun clearCache()

    // カード関連
    suspend fun fetchCards(): Result<ApiResult<CardListPayload, CardListErrorCode>>
    /**
     * Unlike fetchCardDetail and fetchCardInfo, this takes no token, although all three succeed
     * with CardStatusPayload.
     */
    suspend fun fetchCardStatus(): ApiResult<CardStatusPayload, ApiErrorCode>
    suspend fun fetchCardDetail(token: String): ApiResult<CardStatusPayload, CardDetailErrorCode>
    suspend fun activateCard(token: String): ApiResult<EmptyPayload, ActivateCardErrorCode>
    /**
     * A single Boolean selects the lock state that is sent.
     */
    suspend fun setCardLocked(token: String, locked: Boolean): ApiResult<EmptyPayload, CardLockErrorCode>
    suspend fun fetchCardInfo(token: String): ApiResult<CardStatusPayload, CardInfoErrorCode>
    /** Stops the application, as the confirm screen's cancel asks for it (its own error names). */
    suspend fun fetchCardInfo(issuanceId: jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId): ApiResult<EmptyPayload, app.prepaid.CancelIssueError>
    /**
     * Like fetchBalance below, this succeeds with EmptyPayload only, so no value comes back on
     * success.
     */
    suspend fun fetchLimit(token: String): ApiResult<EmptyPayload, LimitErrorCode>
    suspend fun fetchBalance(token: String): ApiResult<EmptyPayload, BalanceErrorCode>

    // 明細関連
    suspend fun fetchStatements(): Result<ApiResult<EmptyPayload, RecreateStatus>>

    // 書類関連
    suspend fun fetchDocumentStatus(token: String, documentId: String): Result<ApiResult<EmptyPayload, DocumentStatusErrorCode>>

    // 申し込み
    suspend fun issueRealCard(card: IssuableRealCardDTO): ApiResult<PostCreatePrepaidCardIssuancePayload, IssueRealCardErrorCode>
    /**
     * Sends the applicant's details as separate arguments, with the birth date split into three
     * Ints and prefecture and occupation passed as DTOs. No token is passed, and success carries
     * EmptyPayload.
     */
    suspend fun submitApplication(
        lastName: String,
        firstName: String,
        lastNameKana: String,
        firstNameKana: String,
        birthYear: Int,
        birthMonth: Int,
        birthDay: Int,
        postalCode: String,
        phoneNumber: String,
        prefecture: PrefectureDTO,
        city: String,
        street: String,
        building: String,
        roomNumber: String,
        cardHolderName: String,
        occupation: OccupationDTO
    ): ApiResult<EmptyPayload, ApplicationErrorCode>
}
