/*
 * Turns the fetched home payload into a screen state: a failed fetch becomes an error kind via
 * DialogPresets. A successful one is split into receipts, to-do rows, prepaid balance, banners and
 * the monthly-limit flag, each built separately and then assembled into
 * WalletHomeState.SuccessState. The to-do and prepaid mappers are each called once per successful
 * conversion, and receiptMapper once per receipt.
 */
package wallet.home

import app.card.ui2.ABBalanceModuleModelConverterInputType
import app.card.ui2.PrepaidBalanceConverter
import app.card.ui2.ToDoModuleModelConverter
import app.card.ui2.ToDoModuleModelConverterInputType
import app.dialog.DialogPresets
import app.receipt.model.ReceiptMapper
import app.result.DtoConverter
import app.result.ExceptionMapper as ErrorKind
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.wallet.common.ABPrepaidDTO
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardDTO

class HomeStateConverter(
    private val receiptRowMapper: ToDoModuleModelConverter,
    private val prepaidCardMapper: PrepaidBalanceConverter,
    private val receiptMapper: ReceiptMapper
) : DtoConverter<HomeStateConverterInputType, Result<WalletHomeState, ErrorKind>> {

    override fun convert(dto: HomeStateConverterInputType): Result<WalletHomeState, ErrorKind> {
        val payloadResult = dto.payload.toResult()

        return when (payloadResult) {
            is Result.Success -> {

                val payload = payloadResult.value

                // 履歴の処理
                val latestReceipts: ReceiptHistoryState = if (payload.latestReceiptsError) {
                    // 履歴取得に失敗した場合
                    ReceiptHistoryState.Unavailable
                } else {
                    // Reached only when latestReceiptsError is false; an empty list becomes Empty,
                    // so Success from this converter always holds at least one receipt.
                    val receipts = payload.latestReceipts
                    if (receipts.isEmpty()) {
                        ReceiptHistoryState.Empty
                    } else {
                        val items = receipts.map { dto -> receiptMapper.toReceiptItemModel(dto) }
                        ReceiptHistoryState.Success(items)
                    }
                }

                // The to-do rows are built from the whole payload together with the caller's
                // isShowEmailModule flag.
                val toItemConvertInput = ToDoModuleModelConverterInputType(payload, dto.isShowEmailModule)

                val todoList = receiptRowMapper.convert(toItemConvertInput)

                // Example: prepaidCard null and a user balance amount of 500 give a balance input
                // of amount 500 with a null card type; with a card present, both the balance and
                // the type come from the card.
                val prepaidCard: PrepaidCardDTO? = payload.prepaidCard
                // When prepaidCard is absent, the wallet's own balance is shown, without a card
                // type.
                val prepaidBalanceInput = ABBalanceModuleModelConverterInputType(
                    prepaidCard?.balance ?: ABPrepaidDTO("", payload.user.balance.amount), prepaidCard?.type, dto.showPrepaidCardInfoToolchip)
                val prepaidBalance = prepaidCardMapper.convert(prepaidBalanceInput)

                // A missing topUpSummary or monthly entry reads as no monthly limit (false); the
                // final argument starts as null.
                val successState = WalletHomeState.SuccessState(
                    todoList,
                    prepaidBalance,
                    payload.banners,
                    payload.carouselBanners,
                    latestReceipts,
                    payload.topUpSummary?.monthly?.isMonthlyLimit ?: false,
                    null
                )

                Result.Success(successState)
            }
            is Result.ErrorEvent -> Result.ErrorEvent(with(DialogPresets) { payloadResult.error.toErrorKind() })
        }
    }
}
