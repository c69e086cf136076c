/*
 * Turns the receipt API result into the list screen's Result. On success, each receipt is mapped
 * through ReceiptMapper in payload order; on error, the code becomes an ExceptionMapper through
 * DialogPresets' toErrorKind.
 */
package wallet.list

import app.dialog.DialogPresets
import app.receipt.model.ReceiptItemModel
import app.receipt.model.ReceiptMapper
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.ExceptionMapper
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptsPayload

/** Turns a page of receipts into the list's rows, or the kind of error to show. */
class ReceiptListConverter(
    private val formatter: ReceiptMapper
) : DtoConverter<ApiResult<GetReceiptsPayload, ApiErrorCode>, Result<List<ReceiptItemModel>, ExceptionMapper>> {
    /**
     * toResult splits the ApiResult first; an empty receipts array gives a Success with an empty
     * list, which the screen shows as its empty state.
     */
    override fun convert(dto: ApiResult<GetReceiptsPayload, ApiErrorCode>): Result<List<ReceiptItemModel>, ExceptionMapper> =
        when (val result = dto.toResult()) {
            is Result.Success -> Result.Success(result.value.receipts.map(formatter::toReceiptItemModel))
            is Result.ErrorEvent -> Result.ErrorEvent(with(DialogPresets) { result.error.toErrorKind() })
        }
}
