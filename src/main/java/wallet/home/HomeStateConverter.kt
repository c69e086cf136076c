package wallet.home

import app.card.ui2.PrepaidBalanceConverter
import app.card.ui2.PrepaidBalanceInput
import app.card.ui2.ToDoModuleModelConverter
import app.card.ui2.ToDoModuleModelConverterInputType
import dialog.ErrorKind
import dialog.mapResult
import format.DateFormatter
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardDTO
import result.DtoConverter
import result.Result
import result.ResultMapper
import result.toItem

/**
 * Builds the home state from the API payload. An API error passes through unchanged before
 * mapResult.
 */
class HomeStateConverter(
    private val receiptRowMapper: ToDoModuleModelConverter,
    private val prepaidCardMapper: PrepaidBalanceConverter,
    private val dateFormatter: DateFormatter
) : DtoConverter<HomeStateConverterInputType, Result<WalletHomeState, ErrorKind>> {

    override fun convert(dto: HomeStateConverterInputType): Result<WalletHomeState, ErrorKind> {
        val payloadResult = ResultMapper.toResult(dto.payload)

        return when (payloadResult) {
            is Result.Success -> {

                val payload = payloadResult.value

                // 履歴の処理
                val latestReceipts: ReceiptHistoryState = if (payload.latestReceiptsError) {
                    // 履歴取得に失敗した場合
                    ReceiptHistoryState.Unavailable
                } else {
                    val receipts = payload.latestReceipts
                    if (receipts.isEmpty()) {
                        ReceiptHistoryState.Empty
                    } else {
                        val items = receipts.map { dto -> dto.toItem(dateFormatter) }
                        ReceiptHistoryState.Success(items)
                    }
                }

                val toItemConvertInput = ToDoModuleModelConverterInputType(payload, dto.isShowEmailModule)

                val todoList = receiptRowMapper.buildToDoList(toItemConvertInput)

                val prepaidCard: PrepaidCardDTO? = payload.prepaidCard
                // When prepaidCard is absent, the balance passed on is null, and the email
                // verified flag comes from the payload, not the stored user flag.
                val prepaidBalanceInput =
                    PrepaidBalanceInput(payload.user.emailVerified, prepaidCard?.balance, dto.showPrepaidCardInfoToolchip)
                val prepaidBalance = prepaidCardMapper.toBalanceModel(prepaidBalanceInput)

                val successState = WalletHomeState.SuccessState(
                    todoList,
                    prepaidBalance,
                    payload.banners,
                    payload.carouselBanners,
                    latestReceipts,
                    payload.topUpSummary?.monthly?.canTopUp ?: false,
                    null,
                    null
                )

                Result.Success(successState)
            }
            is Result.ErrorEvent -> payloadResult
        }.mapResult()
    }
}
