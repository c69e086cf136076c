/*
 * Fetches the wallet home payload and turns every outcome into an ApiResult. A returned response
 * first passes its auth status and user id to the shared cache handler. It is then checked for
 * failure messages, an invalid-user status and an ApiErrorCode matched under HTTP 200 before the
 * payload is returned. Thrown errors are mapped by HTTP code, by decoding the error body against
 * ApiErrorCode, or into network and generic failures, while cancellation is rethrown.
 */
package wallet.home.repository

import apierror.ApiErrorCode
import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import cache.ResponseCheckers
import app.result.ExceptionMapper
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import json.ApiJson
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger
import network.WalletApi
import result.ApiResult
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class WalletHomeRepositoryImpl(
    private val walletApi: WalletApi
): WalletHomeRepository {

    override suspend fun getHomeInfo(): ApiResult<GetHomePayload, ApiErrorCode> {
        return try {
            val response = walletApi.getHome()
            .also { response ->
                ResponseCheckers.run {
                    // Both cache entries are written before any check below, so they are updated
                    // even when the call then fails; a missing user id is passed on as null.
                    cacheResponseHandler.handle(response.authStatus, AidAuthStatusDTO::class.java.name)
                    cacheResponseHandler.handle(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
                }
            }

            // Only SYSTEM_ERROR and UNKNOWN stop here; any other failing message falls through and
            // may still match an ApiErrorCode below.
            if (!response.message.isSuccess()) {
                when (response.message) {
                    ApiMessageDTO.SYSTEM_ERROR ->
                        return ApiResult.failure(AppError.SystemError)
                    ApiMessageDTO.UNKNOWN ->
                        return ApiResult.failure(
                            AppError.UnknownError(IllegalStateException("message is UNKNOWN"))
                        )
                    else -> Unit
                }
            }

            val data = response.data

            // INVALID_USER takes precedence over any payload or message.
            when (response.authStatus) {
                AidAuthStatusDTO.INVALID_USER -> {
                    ApiResult.failure(AppError.InvalidUserError)
                }

                else -> {
                    // A non-null payload is still rejected when its message equals an ApiErrorCode
                    // whose code is HttpStatus.Ok, and a null payload becomes an EMPTY unknown
                    // error; isKifuApp is true only when the response carried a user id.
                    data?.let {
                        // 正常応答でもメッセージに該当するエラーコードがないかチェックする。
                        ApiErrorCode.values()
                            .firstOrNull { errorCode ->
                                errorCode.code == HttpStatus.Ok && errorCode.message == response.message
                            }
                            ?.let { errorCode -> ApiResult.failure(AppError.ApiError(errorCode)) }
                            ?: ApiResult.ApiResultSuccess(
                                value = it,
                                isKifuApp = (response.userId != null)
                            )
                    } ?: ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
                }
            }
        } catch (e: Exception) {
            // Cancellation must propagate so the calling coroutine stops instead of receiving a
            // failure result.
            if (e is CancellationException) throw e
            Logger.e(e)
            when (e) {
                is HttpException -> {
                    // Any exception while reading or decoding the error body is caught here and
                    // turned into an UnknownError.
                    val appError = runCatching {
                        when (e.code()) {
                            401 -> AppError.UnAuthorizedError
                            500 -> AppError.SystemError
                            503 -> AppError.MaintenanceError
                            else -> {
                                // For example, a 400 whose body carries message M maps to the
                                // ApiErrorCode with code BadRequest and message M, while a 404 is
                                // matched against HttpStatus.Other(404).
                                val httpStatus =
                                    if (e.code() == 400) HttpStatus.BadRequest else HttpStatus.Other(e.code())
                                val errorBody = e.response()?.errorBody()?.string()
                                if (errorBody != null) {
                                    val errorDTO =
                                        ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), errorBody)
                                    if (errorDTO.authStatus != AidAuthStatusDTO.INVALID_USER) {
                                        // エラー内容が特殊な4xxエラーがないかチェックする。
                                        ApiErrorCode.values()
                                            .firstOrNull {
                                                it.code == httpStatus && it.message == errorDTO.message
                                            }
                                            ?.let { AppError.ApiError(it) }
                                    } else {
                                        AppError.InvalidUserError
                                    }
                                } else {
                                    AppError.UnknownError(IllegalStateException(e))
                                }
                            }
                        }
                    }.getOrElse {
                        // The trailing elvis covers a decoded body that matched no ApiErrorCode,
                        // which yields null.
                        AppError.UnknownError(IllegalStateException(it))
                    } ?: AppError.UnknownError(IllegalStateException(e))

                    ApiResult.failure(appError)
                }

                is UnknownHostException,
                is IOException,
                is SocketTimeoutException ->
                    ApiResult.failure(AppError.NetworkConnectionError)

                else ->
                    ExceptionMapper.toFailure(e, ApiResult)
            }
        }
    }
}
