/*
 * Converts the API result of a convenience-store top-up fetch into either the detail screen state
 * or a screen error. ResultMapper.map first turns the ApiResult into a Result. On success the
 * payload is read into the store type, the formatted price and the request time. From these, the
 * per-store info rows, button flags, link and images are derived from the store type and top-up
 * status and packed into one DorvaLinDetailState. On failure, mapError translates each AppError,
 * including the fetch-specific errors, into a DorvaLinError, and two private extensions at the end
 * supply the price and date formatting.
 */
package app.charge

import app.image.AppError
import app.image.ImageResources
import app.image.UrlImageRes
import app.pricing.ui.imageRes
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import network.NetworkModule
import topuperror.GetCvsTopUpError
import java.time.format.DateTimeFormatter
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpStatus
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import java.time.LocalDateTime

/**
 * Turns the fetched convenience-store top-up into the detail screen state, and maps API errors
 * onto DorvaLinError.
 */
class CvsTopUpDetailConverter : DtoConverter<ApiResult<GetCvsTopUpPayload, GetCvsTopUpError>, Result<DorvaLinDetailState, DorvaLinError>> {

    override fun convert(dto: ApiResult<GetCvsTopUpPayload, GetCvsTopUpError>): Result<DorvaLinDetailState, DorvaLinError> {
        // The block passed to map runs only for a successful result and the mapError block only
        // for a failed one, so each call builds at most one state or one error.
        return ResultMapper.map(dto).map { payload ->
            // 基本情報
            val type: CvsType = payload.cvsTopUp.type
            // Formats with "%,d", so a price of 12000 becomes "12,000" with the grouping separator
            // of the default locale.
            val price: String = payload.cvsTopUp.price.toCurrencyString()
            val requestTime: LocalDateTime = payload.cvsTopUp.requestTime

            // 請求番号
            val billNumberList: MutableList<DorvaLinInfoRow> = mutableListOf()
            when(type) {
                CvsType.EASY_PAY -> { /* nothing to do */ }
                CvsType.SEVEN_ELEVEN -> {
                    // For SEVEN_ELEVEN, payNo is labelled as the first number and confirmationNo
                    // as the second.
                    val isBillNum: String = payload.cvsTopUp.payNo
                    val confirmationNo: String = payload.cvsTopUp.confirmationNo

                    // リクエスト有効期限
                    billNumberList.add(
                        DorvaLinInfoRow(
                            title = "リクエスト有効期限",
                            text = requestTime.yearMonthDayString()
                        )
                    )

                    // 第1番号
                    billNumberList.add(DorvaLinInfoRow(title = "第1番号", text = isBillNum))

                    // 第2番号 (12桁の場合は4桁ずつ区切る)
                    val formatConfirmationNo: String = if(confirmationNo.length == 12) {
                        // A 12-character number is split into three groups of four, e.g.
                        // "123456789012" becomes "1234 5678 9012"; any other length is shown
                        // unchanged.
                        confirmationNo.chunked(4).joinToString(" ")
                    } else { confirmationNo }
                    billNumberList.add(DorvaLinInfoRow(title = "第2番号", text = formatConfirmationNo))
                }
                CvsType.AU -> {
                    val isBillNum: String = payload.cvsTopUp.payNo
                    // For AU, confirmationNo is labelled as the customer number and payNo as the
                    // reception number, and the customer number row comes first.
                    val customerNO: String = payload.cvsTopUp.confirmationNo

                    // リクエスト有効期限
                    billNumberList.add(
                        DorvaLinInfoRow(
                            title = "リクエスト有効期限",
                            text = requestTime.yearMonthDayString()
                        )
                    )

                    // お客様番号
                    val formatCustomerNo: String = if(customerNO.length == 14) {
                        // With 14 characters, chunked(4) leaves a short last group, so
                        // "12345678901234" becomes "1234 5678 9012 34".
                        customerNO.chunked(4).joinToString(" ")
                    } else { customerNO }
                    billNumberList.add(DorvaLinInfoRow(title = "お客様番号", text = formatCustomerNo))

                    // 受付番号
                    billNumberList.add(DorvaLinInfoRow(title = "受付番号", text = isBillNum))
                }
                CvsType.SEICO_MART -> {
                    val isBillNum: String = payload.cvsTopUp.payNo
                    // For SEICO_MART, confirmationNo is labelled as the reception number and payNo
                    // as the confirmation number.
                    val serialNo: String = payload.cvsTopUp.confirmationNo

                    // リクエスト有効期限
                    billNumberList.add(
                        DorvaLinInfoRow(
                            title = "リクエスト有効期限",
                            text = requestTime.yearMonthDayString()
                        )
                    )

                    // 受付番号
                    val formatSerialNo: String = if(serialNo.length == 6) {
                        // Six characters are split into two groups of three, e.g. "123456" becomes
                        // "123 456".
                        serialNo.chunked(3).joinToString(" ")
                    } else { serialNo }
                    billNumberList.add(DorvaLinInfoRow(title = "受付番号", text = formatSerialNo))

                    // 確認番号 (先頭8桁を4桁ずつ区切り、残りを後ろに付ける)
                    val formatIsBillNum: String = if (isBillNum.length == 10) {
                        // The first eight characters go in groups of four and the rest is
                        // appended, so "1234567890" becomes "1234 5678 90"; slice(0..7) and
                        // substring(8) rely on the length check above.
                        val stringList = listOf(*isBillNum.slice(0..7).chunked(4).toTypedArray(), isBillNum.substring(8))
                        stringList.joinToString(" ")
                    } else { isBillNum }
                    billNumberList.add(DorvaLinInfoRow(title = "確認番号", text = formatIsBillNum))
                }
                CvsType.FAMILY_MART -> {
                    val isBillNum: String = payload.cvsTopUp.payNo
                    // FAMILY_MART labels confirmationNo as the customer number with the same
                    // 14-character grouping as AU, followed by payNo as the reception number.
                    val ticketNum: String = payload.cvsTopUp.confirmationNo

                    // リクエスト有効期限
                    billNumberList.add(
                        DorvaLinInfoRow(
                            title = "リクエスト有効期限",
                            text = requestTime.yearMonthDayString()
                        )
                    )

                    // お客様番号
                    val formatTicketNum: String = if(ticketNum.length == 14) {
                        ticketNum.chunked(4).joinToString(" ")
                    } else { ticketNum }
                    billNumberList.add(DorvaLinInfoRow(title = "お客様番号", text = formatTicketNum))

                    // 受付番号
                    billNumberList.add(DorvaLinInfoRow(title = "受付番号", text = isBillNum))
                }
                CvsType.MINI_STOP -> { /* nothing to do */ }
            }
            // Copies the builder into a read-only list, so the state does not hold the mutable
            // list.
            val formatBillNumberList: List<DorvaLinInfoRow> = billNumberList.toList()
            // True only for the four store types that have info rows, and only while the status is
            // ISSUED; EASY_PAY and MINI_STOP are always false.
            val isPrintButtonEnable: Boolean = when(type) {
                CvsType.EASY_PAY -> false
                CvsType.SEVEN_ELEVEN, CvsType.SEICO_MART, CvsType.FAMILY_MART,
                CvsType.AU -> when(payload.cvsTopUp.status) {
                    CvsTopUpStatus.ISSUED -> true
                    else -> false
                }
                CvsType.MINI_STOP -> false
            }
            val url: String? = when(type) {
                CvsType.EASY_PAY -> null
                CvsType.SEVEN_ELEVEN, CvsType.SEICO_MART, CvsType.FAMILY_MART,
                CvsType.AU -> when(payload.cvsTopUp.status) {
                    // A blank url becomes null, so the link is either a non-blank string or null
                    // and never empty.
                    CvsTopUpStatus.ISSUED -> payload.cvsTopUp.url.takeIf { it.isNotBlank() }
                    else -> null
                }
                CvsType.MINI_STOP -> null
            }
            // Only the EXPIRED status produces the expiry message; every other status leaves
            // expireText null.
            val status: String? = when(payload.cvsTopUp.status) {
                CvsTopUpStatus.EXPIRED -> { "リクエスト有効期限が切れています。リクエストをやりなおしてください。" }
                else -> null
            }
            val logoImg: UrlImageRes = type.imageRes
            // show barcodeButton
            val barcodeImg: UrlImageRes? = when(type) {
                CvsType.EASY_PAY, CvsType.AU -> null
                CvsType.SEVEN_ELEVEN -> {
                    // Only SEVEN_ELEVEN gets a usage barcode image, whose path is built from the
                    // server base URL and the enum constant's name, so renaming the constant
                    // changes the requested path.
                    ImageResources.fromUrl("${NetworkModule.serverUrl}static/cvs/${type.name}/usage_barcode.png")
                }
                CvsType.FAMILY_MART, CvsType.SEICO_MART, CvsType.MINI_STOP -> null
            }
            // 請求票取得フラグ
            val isIssued: Boolean = payload.cvsTopUp.status == CvsTopUpStatus.ISSUED
            // Model
            val model = DorvaLinDetailState(
                amount = price,
                dorvaLinInfoRows = formatBillNumberList,
                showCancelRequestButton = isIssued,
                showBarcodeButtonUrl = url,
                expireText = status,
                dialog = DialogType.None,
                selectedUsageTab = UsageTab.Barcode,
                usageImage = logoImg,
                usageBarcodeImage = barcodeImg,
                showPaymentGuide = isPrintButtonEnable,
                cvsType = type,
            )
            model
        }.mapError {
            // Each AppError case has its own mapping; both SystemError and UnknownError become
            // DorvaLinError.SystemError, and the two fetch-specific errors map onto errors of the
            // same name.
            when (it) {
                AppError.InvalidUserError -> DorvaLinError.InvalidUserError
                AppError.MaintenanceError -> DorvaLinError.MaintenanceError
                AppError.NetworkConnectionError -> DorvaLinError.NWConnectionError
                is AppError.SpecificError -> {
                    when (it.error) {
                        GetCvsTopUpError.NoRecordsFound -> DorvaLinError.NoRecordsFound
                        GetCvsTopUpError.OwnerDoesNotMatch -> DorvaLinError.OwnerDoesNotMatch
                    }
                }
                AppError.SystemError -> DorvaLinError.SystemError
                AppError.UnAuthorizedError -> DorvaLinError.UnauthorizedError
                is AppError.UnknownError -> DorvaLinError.SystemError
            }
        }
    }
}

/**
 * Inserts grouping separators every three digits, e.g. 1234567 becomes "1,234,567".
 */
private fun Int.toCurrencyString(): String = "%,d".format(this)

/**
 * The M and d fields are not zero-padded, so a single-digit month or day appears as one digit
 * before its marker.
 */
private fun LocalDateTime.yearMonthDayString(): String = format(DateTimeFormatter.ofPattern("yyyy年M月d日"))
