/*
 * Turns the receipt-detail API response into a screen-state result in two passes. First the
 * response becomes a Result and any AppError is narrowed to a CodeListEntry. Then a success
 * payload is reshaped into ReceiptDetailsScreenState. Display strings are built here: the
 * timestamp is reformatted, and the amount gets a sign and digit grouping. Related receipts go
 * through the injected ReceiptMapper, rows and links pass through unchanged, and both UI flags
 * start false.
 */
package app.receipt.details

import app.image.AppError
import app.image.FirebaseImageRes
import app.navigation.ResourceTextWithArgs
import app.navigation.StringText
import app.receipt.model.ReceiptMapper
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import app.wallet.receipt.error.ReceiptDetailErrorCode
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class ReceiptDetailConverter(
    private val receiptMapper: ReceiptMapper
) : DtoConverter<ApiResult<GetReceiptDetailPayload, ReceiptDetailErrorCode>, Result<ReceiptDetailsScreenState, CodeListEntry>>{

    override fun convert(dto: ApiResult<GetReceiptDetailPayload, ReceiptDetailErrorCode>): Result<ReceiptDetailsScreenState, CodeListEntry> {
        // Errors are mapped to CodeListEntry first.
        return when (val res = dto.toResult()) {
            is Result.Success -> res
            is Result.ErrorEvent -> Result.ErrorEvent(mapError(res.error))
        }.let { payload ->
            when(payload) {
                is Result.Success -> {
                    val dto = payload.value
                    // Only positive amounts get an explicit "+". For example, 1500 gives "+" and
                    // "1,500", with grouping from the default locale. -300 gets no prefix because
                    // "%,d" already writes "-300", and 0 gets neither.
                    val amountSign = if (dto.receipt.amount > 0) "+" else ""
                    // LocalDateTime.parse expects ISO local form with no offset and throws
                    // DateTimeParseException otherwise, and nothing here catches it.
                    val item = ReceiptDetailsScreenState(
                        receiptId = dto.receipt.receiptId,
                        categoryText = dto.receipt.categoryText,
                        description = dto.receipt.description,
                        iconShoulder = dto.receipt.iconShoulder,
                        icon = FirebaseImageRes(dto.receipt.icon),
                        time = dto.receipt.dateTime.let {
                            // Formats the JST timestamp as year-month-day and
                            // hour-minute-second.
                            LocalDateTime.parse(it).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
                        },
                        value = StringText(amountSign) combine
                            // string resource formatting the amount
                            ResourceTextWithArgs(2131951805, arrayOf("%,d".format(dto.receipt.amount))),
                        parentId = dto.receipt.parentId,
                        relatedReceipts = dto.relatedReceipts.map {
                            // Related receipts are mapped one-to-one, so their order and count
                            // match the payload.
                            receiptMapper.toReceiptItemModel(it)
                        },
                        rows = dto.rows,
                        helpLinks = dto.helpLinks,
                        isShowSnackbar = false,
                        actionLinks = dto.actionLinks,
                        isShowingSuggestAppUpdateDialog = false
                    )
                    Result.Success(item)
                }
                is Result.ErrorEvent -> {
                    // A new ErrorEvent rewraps the already-mapped CodeListEntry so it fits the
                    // screen-state result type.
                    Result.ErrorEvent(payload.error)
                }
            }
        }

    }

    /**
     * UnknownError and SystemError collapse into one SystemError entry. NoRecordsFound, the only
     * specific code handled, keeps its own entry.
     */
    private fun mapError(error: AppError<out ReceiptDetailErrorCode>) = when(error) {
        AppError.NetworkConnectionError ->
            CodeListEntry.NWConnectionError
        AppError.InvalidUserError ->
            CodeListEntry.InvalidUserError
        AppError.MaintenanceError ->
            CodeListEntry.MaintenanceError
        is AppError.UnknownError, AppError.SystemError ->
            CodeListEntry.SystemError
        AppError.UnAuthorizedError ->
            CodeListEntry.UnauthorizedError
        is AppError.SpecificError ->
            when(error.error) {
                ReceiptDetailErrorCode.NoRecordsFound ->
                    CodeListEntry.NoRecordsFound
            }
    }

}
