package app.raffles.data

import api.RafflesApi
import app.result.ApiResult
import app.result.apiCall
import errorcode.DrawCodeErrorCode
import errorcode.HomeErrorCode
import errorcode.ReceivePrizesErrorCode
import errorcode.ResultsErrorCode
import errorcode.StatusErrorCode
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesAmountDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesResultsDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesStatusDTO
import jp.co.lorrefen.kifutown.data.raffles.request.DrawCodeBody

/**
 * Every call follows the same steps (app.result.apiCall): cache auth status and user id, check the
 * message, the user and the data, then look up the endpoint's own error code.
 */
class RafflesRepositoryImpl(
    private val api: RafflesApi
) : RafflesRepository {
    override suspend fun getStatus(token: LineToken): ApiResult<RafflesStatusDTO, StatusErrorCode> =
        apiCall(StatusErrorCode.entries, { it.code to it.message }) { api.getStatus(token.withBearerPrefix()) }

    override suspend fun getHomeInfo(token: LineToken): ApiResult<RafflesHomeDTO, HomeErrorCode> =
        apiCall(HomeErrorCode.entries, { it.code to it.message }) { api.getHomeInfo(token.withBearerPrefix()) }

    override suspend fun getResults(token: LineToken): ApiResult<RafflesResultsDTO, ResultsErrorCode> =
        apiCall(ResultsErrorCode.entries, { it.code to it.message }) { api.getResults(token.withBearerPrefix()) }

    override suspend fun drawCode(token: LineToken, body: DrawCodeBody): ApiResult<RafflesHomeDTO.RafflesCodeDTO, DrawCodeErrorCode> =
        apiCall(DrawCodeErrorCode.entries, { it.code to it.message }) { api.drawCode(token.withBearerPrefix(), body) }

    override suspend fun receivePrizes(token: LineToken): ApiResult<RafflesAmountDTO, ReceivePrizesErrorCode> =
        apiCall(ReceivePrizesErrorCode.entries, { it.code to it.message }) { api.receivePrizes(token.withBearerPrefix()) }
            }
