/*
 * ResultMapper first turns the paired pre-pay API result into a Result. The card DTO is read only
 * on success, and a failure returns an ErrorEvent that holds a TopUpError instead.
 */
package topup

import app.result.ApiErrorCode
import app.image.AppError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.NewTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.TopUpCardDTO

/*
 * チャージ準備の結果とカード情報から、クレジットカードでチャージ画面の状態を構築するコンバータ。
 */
class TopUpInputConverter :
    DtoConverter<Pair<ApiResult<NewTopUpPayload, out ApiErrorCode>, TopUpCardDTO>, Result<TopUpCreditCardInputState, TopUpError>> {
    override fun convert(dto: Pair<ApiResult<NewTopUpPayload, out ApiErrorCode>, TopUpCardDTO>): Result<TopUpCreditCardInputState, TopUpError> {
        // The second element is the card DTO, named user here; it supplies only the display text.
        val (prePayResult, user) = dto
        return ResultMapper.map(prePayResult).let { prePayResultMap ->
            when (prePayResultMap) {
                is Result.Success -> {
                    val prePay = prePayResultMap.value

                    // A fresh state starts with inputAmount at 0 and no dialog open. cardInfoText
                    // joins the brand and the masked number with a space, so VISA and ****1234
                    // give VISA ****1234, and topUpRange includes both of its limits.
                    TopUpCreditCardInputState(
                        balance = prePay.user.balance.amount,
                        inputAmount = 0,
                        cardInfoText = "${user.brand} ${user.maskedCardNumber}",
                        topUpRange = IntRange(prePay.limit.min, prePay.limit.max),
                        topUpCreditCardInputDialog = null,
                        currentBottomSheetType = if (prePay.almostTopUpTotalLimit) {
                            // The top-limit sheet opens when almostTopUpTotalLimit is true;
                            // otherwise no sheet is selected.
                            CardSelection.TopUpLimit
                        } else {
                            CardSelection.None
                        },
                    ).let {
                        Result.Success(it)
                    }
                }

                is Result.ErrorEvent -> {
                    // SpecificError is not broken down here: any card-specific code becomes
                    // SystemError, and so does UnknownError.
                    val errorCode: TopUpError = when (prePayResultMap.error) {
                        AppError.MaintenanceError -> TopUpError.MaintenanceError
                        AppError.NetworkConnectionError -> TopUpError.NWConnectionError
                        AppError.SystemError -> TopUpError.SystemError
                        AppError.UnAuthorizedError -> TopUpError.UnauthorizedError
                        AppError.InvalidUserError -> TopUpError.InvalidUserError
                        is AppError.SpecificError -> TopUpError.SystemError
                        is AppError.UnknownError -> TopUpError.SystemError
                    }
                    Result.ErrorEvent(errorCode)
                }
            }
        }
    }
}
