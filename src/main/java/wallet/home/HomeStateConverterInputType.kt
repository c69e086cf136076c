package wallet.home

import api.ApiErrorCode
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import result.ApiResult

/**
 * Input for HomeStateConverter: the raw API result, plus two display flags decided by the caller
 * before conversion.
 */
data class HomeStateConverterInputType(
    val payload: ApiResult<GetHomePayload, ApiErrorCode>,
    val isShowEmailModule: Boolean,
    val showPrepaidCardInfoToolchip: Boolean
)
