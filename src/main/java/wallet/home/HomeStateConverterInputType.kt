/*
 * Bundles the raw home fetch result, success or API error, with two display flags for
 * HomeStateConverter.
 */
package wallet.home

import app.result.ApiErrorCode
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import app.result.ApiResult

data class HomeStateConverterInputType(
    val payload: ApiResult<GetHomePayload, ApiErrorCode>,
    val isShowEmailModule: Boolean,
    val showPrepaidCardInfoToolchip: Boolean
)
