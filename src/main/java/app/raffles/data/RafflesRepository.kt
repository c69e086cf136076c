/*
 * Declares the raffle's server calls as suspend functions. Each takes the user's LINE token and
 * returns an ApiResult that pairs a DTO with an error code type of its own, so each caller handles
 * its own call's failures.
 */
package app.raffles.data

import app.result.ApiResult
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

/** The raffle's calls, each with the user's LINE token. */
interface RafflesRepository {
    suspend fun getStatus(token: LineToken): ApiResult<RafflesStatusDTO, StatusErrorCode>
    suspend fun getHomeInfo(token: LineToken): ApiResult<RafflesHomeDTO, HomeErrorCode>
    suspend fun getResults(token: LineToken): ApiResult<RafflesResultsDTO, ResultsErrorCode>
    /**
     * This is the only call that also takes a request body. Its success value is a single code DTO
     * from the home DTO, not a whole DTO.
     */
    suspend fun drawCode(token: LineToken, body: DrawCodeBody): ApiResult<RafflesHomeDTO.RafflesCodeDTO, DrawCodeErrorCode>
    suspend fun receivePrizes(token: LineToken): ApiResult<RafflesAmountDTO, ReceivePrizesErrorCode>
}
