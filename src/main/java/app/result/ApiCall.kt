package app.result

import app.image.AppError
import app.image.EmptyResponseException
import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.AidAuthStatusDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import jp.co.lorrefen.kifutown.data.ApiResultErrorDTO
import network.ResponseCheckers
import retrofit2.HttpException
import wl.ApiJson
import java.io.IOException

/**
 * One API call mapped to an [ApiResult]. A 200 reply fails on SYSTEM_ERROR or UNKNOWN, on an
 * INVALID_USER auth status, on an endpoint's own error message, on any other unsuccessful message
 * and on missing data. HTTP 401, 500 and 503 map to UnAuthorized, System and Maintenance errors;
 * 400 and other statuses read the error body and look its message up in the endpoint's codes.
 * I/O failures are network errors.
 */
suspend fun <T, E> apiCall(
    codes: List<E>,
    key: (E) -> Pair<HttpStatus, ApiMessageDTO>,
    call: suspend () -> ApiResponse<T>,
): ApiResult<T, E> {
    fun lookUp(status: HttpStatus, message: ApiMessageDTO) = codes.firstOrNull { key(it) == status to message }
    return try {
        val response = call()
        ResponseCheckers.store.put(response.authStatus, AidAuthStatusDTO::class.java.name)
        ResponseCheckers.store.put(response.userId?.let { MyUserIdDTO(it) }, MyUserIdDTO::class.java.name)
        val data = response.data
        when {
            response.message == ApiMessageDTO.SYSTEM_ERROR -> ApiResult.failure(AppError.SystemError)
            response.authStatus == AidAuthStatusDTO.INVALID_USER -> ApiResult.failure(AppError.InvalidUserError)
            !response.message.isSuccess() -> lookUp(HttpStatus.Http200, response.message)
                ?.let { ApiResult.failure(AppError.SpecificError(it)) }
                ?: ApiResult.failure(AppError.UnknownError(IllegalStateException("message is ${response.message.value}")))
            data == null -> ApiResult.failure(AppError.UnknownError(EmptyResponseException.EMPTY))
            else -> ApiResult.success(data, response.userId != null)
        }
    } catch (e: HttpException) {
        ApiResult.failure(e.toAppError(::lookUp))
    } catch (e: IOException) {
        ApiResult.failure(AppError.NetworkConnectionError)
    }
}

private fun <E> HttpException.toAppError(lookUp: (HttpStatus, ApiMessageDTO) -> E?): AppError<out E> {
    val status = when (code()) {
        401 -> return AppError.UnAuthorizedError
        500 -> return AppError.SystemError
        503 -> return AppError.MaintenanceError
        400 -> HttpStatus.Http400
        else -> HttpStatus.OtherHttpStatus(code())
    }
    return runCatching {
        val body = response()?.errorBody()?.string() ?: return AppError.UnknownError(IllegalStateException(this))
        val error = ApiJson.json.decodeFromString(ApiResultErrorDTO.serializer(), body)
        if (error.authStatus == AidAuthStatusDTO.INVALID_USER) AppError.InvalidUserError
        else lookUp(status, error.message)?.let { AppError.SpecificError(it) }
    }.getOrElse { AppError.UnknownError(IllegalStateException(it)) }
        ?: AppError.UnknownError(IllegalStateException(this))
}
