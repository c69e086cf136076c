package app.receipt.details

import app.api.ApiResult
import app.api.DtoConverter
import app.api.Result
import app.api.ResultMapper
import app.error.SpecificErrorType
import app.image.AppError
import app.image.firebaseImageRes
import app.mapper.ReceiptMapper
import app.navigation.ResourceText
import app.navigation.TextResource
import app.text.rawText
import app.time.Jst
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload

/**
 * Maps an ApiResult to either screen state or a CodeListEntry error.
 */
class ReceiptDetailConverter(
    private val receiptMapper: ReceiptMapper
) : DtoConverter<ApiResult, Result<ReceiptDetailsScreenState, CodeListEntry>>{

    override fun convert(dto: ApiResult): Result<ReceiptDetailsScreenState, CodeListEntry> {
        // The first pass narrows success to GetReceiptDetailPayload, and the cast throws if the
        // payload is any other type. Errors are mapped to CodeListEntry here.
        return when (val res = ResultMapper.map((dto))) {
            is Result.Success ->
                Result.Success<GetReceiptDetailPayload, CodeListEntry>(
                    res.value as GetReceiptDetailPayload
                )
            is Result.ErrorEvent ->
                Result.ErrorEvent<GetReceiptDetailPayload, CodeListEntry>(
                    mapError(res.value)
                )
        }.let { payload ->
            when(payload) {
                is Result.Success -> {
                    val dto = payload.value
                    // Only positive amounts get a "+" prefix. For example, 500 gets "+", while 0
                    // and -300 get no prefix.
                    val amountSign = if (dto.receipt.amount > 0) "+" else ""
                    val item = ReceiptDetailsScreenState(
                        receiptId = dto.receipt.receiptId,
                        categoryText = dto.receipt.categoryText,
                        description = dto.receipt.description,
                        iconShoulder = dto.receipt.iconShoulder,
                        icon = firebaseImageRes(dto.receipt.icon),
                        time = dto.receipt.dateTime.let {
                            // Formats the timestamp through Jst as year-month-day and
                            // hour-minute-second.
                            Jst.formatYyyyMmDdTHhMmSs(it)
                        },
                        value = TextResource.concat(
                            rawText(amountSign),
                            // string resource formatting the amount
                            ResourceText(2131951805, dto.receipt.amount)
                        ),
                        parentId = dto.receipt.parentId,
                        relatedReceipts = dto.relatedReceipts.map {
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
                    Result.ErrorEvent(payload.value)
                }
            }
        }

    }

    /**
     * This is an exhaustive when expression, so adding a new AppError or SpecificErrorType stops
     * compilation until the new case is mapped. UnknownError and SystemError both map to
     * SystemError.
     */
    private fun mapError(error: AppError) = when(error) {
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
                SpecificErrorType.NoRecordsFound ->
                    CodeListEntry.NoRecordsFound
            }
    }

}
