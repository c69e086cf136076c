/*
 * Turns a wallet config and a personal-info API result into the KYC screen state, or into a KYC
 * error. It rejects a missing config first. It then maps the API result through ResultMapper and
 * translates each generic app error into its KYC counterpart. On success it keeps the config's
 * usable, known document types and gives each an image and an optional notice. It also formats the
 * postal address, full name and birth date as display strings, and leaves no document selected.
 */
package identityverification

import app.image.AppError
import app.image.DrawableImageRes
import app.kyc.document.KycDocumentModel
import app.navigation.Colors as AppColors
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO
import jp.co.lorrefen.kifutown.data.config.dto.WalletConfigDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetPersonalInfoPayload
import walleterror.PrepaidIssuanceStatus
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper

class KycUploadingConverter : DtoConverter<Pair<WalletConfigDTO?, ApiResult<GetPersonalInfoPayload, PrepaidIssuanceStatus>>, Result<KYCUploadingState, PrepaidKycError>> {
    /**
     * The pair is read by position: the first element must be the wallet config and the second the
     * personal-info call result.
     */
    override fun convert(dto: Pair<WalletConfigDTO?, ApiResult<GetPersonalInfoPayload, PrepaidIssuanceStatus>>): Result<KYCUploadingState, PrepaidKycError> {
        val walletConfig = dto.first
        val apiResult = dto.second
        // The config is checked before the API result, so a null config gives IllegalState even
        // when the call itself failed.
        if (walletConfig == null) return Result.ErrorEvent(PrepaidKycError.IllegalState)
        val mapped = ResultMapper.map(apiResult)
        // Only the error branch is rewritten; a success passes through unchanged so its payload
        // can be read below.
        val mapped2 = when (mapped) {
            is Result.Success -> mapped
            is Result.ErrorEvent -> {
                // Each app error maps to the KYC error of the same meaning, except UnknownError,
                // which falls back to SystemError just like SystemError does.
                val error = mapped.error
                Result.ErrorEvent(
                    error = when (error) {
                        AppError.NetworkConnectionError -> PrepaidKycError.NWConnectionError
                        AppError.UnAuthorizedError -> PrepaidKycError.UnauthorizedError
                        AppError.InvalidUserError -> PrepaidKycError.InvalidUserError
                        AppError.MaintenanceError -> PrepaidKycError.MaintenanceError
                        AppError.SystemError -> PrepaidKycError.SystemError
                        is AppError.UnknownError -> PrepaidKycError.SystemError
                        is AppError.SpecificError -> when (error.error) {
                            // The specific issuance status keeps its own name as a KYC error
                            // instead of collapsing into a system error.
                            PrepaidIssuanceStatus.PrepaidCardIssuanceNotFound -> PrepaidKycError.PrepaidCardIssuanceNotFound
                        }
                    }
                )
            }
        }
        return when (mapped2) {
            is Result.Success -> {
                // The success value is cast back to the payload type, so any other type would
                // throw ClassCastException here.
                val payload = mapped2.value as GetPersonalInfoPayload
                // Documents marked unusable or typed UNKNOWN are filtered out before mapping, so
                // neither kind reaches the screen's list.
                val usableDocs = walletConfig.kycDocuments.filter {
                    it.isUsable && it.kycDocumentType != KycDocumentTypeDTO.UNKNOWN
                }
                // Image and notice are chosen by the position of the document type in its enum
                val kycDocuments = usableDocs.map {
                    val kycDocumentType = it.kycDocumentType
                    KycDocumentModel(
                        displayName = it.kycDocumentName,
                        docType = kycDocumentType,
                        imageRes = DrawableImageRes(
                            drawableRes = when (kycDocumentType.ordinal) {
                                0 -> 2131231193
                                1 -> 2131231223
                                2 -> 2131231200
                                3 -> 2131231194
                                4 -> 2131231245
                                5 -> 2131231258
                                // Ordinal 6 yields no image; it throws IllegalStateException with
                                // this message, which aborts the whole conversion.
                                6 -> error("kyc doc type is null".toString())
                                else -> throw NoWhenBranchMatchedException()
                            }
                        ),
                        descriptionModel = when (kycDocumentType.ordinal) {
                            // Only ordinals 2 and 3 carry a notice, each with its own text and
                            // colour; every other type gets null.
                            0, 1, 4, 5, 6 -> null
                            2 -> KycDocumentModel.KycDescriptionModel(
                                "住所欄に現住所が記入されていることをご確認ください。",
                                AppColors.SecondaryColors.secondary
                            )
                            3 -> KycDocumentModel.KycDescriptionModel(
                                "平成24年4月1日以降に交付されたものが本人確認書類として利用できます。",
                                AppColors.SecondaryColors.accent
                            )
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }
                // The address has two lines: the postal code, then the prefecture label, city and
                // street joined with no separators.
                val addressBuilder = StringBuilder()
                addressBuilder.append(payload.personal.postalCode)
                // The dash goes after the third character, so 1234567 becomes 123-4567. A postal
                // code of three characters or fewer gets no dash.
                if (payload.personal.postalCode.length > 3) addressBuilder.insert(3, "-")
                // The newline is appended after the dash insert, so insertion index 3 still falls
                // inside the postal code.
                addressBuilder.append('\n')
                val personalInfo = payload.personal
                addressBuilder.append(personalInfo.prefecture.label).append(personalInfo.city).append(personalInfo.street)
                val address = addressBuilder.toString()
                // The name is the last name, one space, then the first name; the space stays even
                // when either part is empty.
                val name = StringBuilder().append(personalInfo.lastName).append(" ").append(personalInfo.firstName).toString()
                val dateOfBirth = personalInfo.birthDate
                // The year, month and day sit before the fixed 年, 月 and 日 markers; for example,
                // year 1990, month 4, day 1 gives 1990年4月1日. With no birth date, only the three
                // markers remain.
                val birthDateBuilder = StringBuilder()
                if (dateOfBirth != null) {
                    birthDateBuilder.append(dateOfBirth.year)
                }
                birthDateBuilder.append("年")
                if (dateOfBirth != null) {
                    birthDateBuilder.append(dateOfBirth.month)
                }
                birthDateBuilder.append("月")
                if (dateOfBirth != null) {
                    birthDateBuilder.append(dateOfBirth.day)
                }
                val birthDate = birthDateBuilder.append("日").toString()
                Result.Success(
                    value = KYCUploadingState(
                        kycDocuments = kycDocuments,
                        selectedKycDocument = null,
                        address = address,
                        name = name,
                        birthDate = birthDate
                    )
                )
            }
            is Result.ErrorEvent -> mapped2
        }
    }

}
