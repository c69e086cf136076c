/*
 * Declares the receipt calls, each returning an ApiResult. The detail's only error type is
 * ReceiptDetailErrorCode; the filtered list uses generic API error codes.
 */
package app.wallet.receipt

import app.result.ApiErrorCode
import app.result.ApiResult
import app.wallet.receipt.error.ReceiptDetailErrorCode
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptDetailPayload
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.GetReceiptsPayload

interface ReceiptRepository {
    suspend fun getReceiptDetail(receiptId: String): ApiResult<GetReceiptDetailPayload, ReceiptDetailErrorCode>
    suspend fun getReceiptList(listType: String, query: String, startDate: String): ApiResult<GetReceiptsPayload, ApiErrorCode>
}
