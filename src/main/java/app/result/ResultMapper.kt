package app.result

import app.image.AppError

/** Turns an [ApiResult] into a [Result] whose error is the call's [AppError]. */
object ResultMapper {
    fun <T, E> map(result: ApiResult<T, E>): Result<T, AppError<out E>> = when (result) {
        is ApiResult.ApiResultSuccess -> Result.Success(result.value)
        is ApiResult.ApiResultError -> Result.ErrorEvent(result.error)
    }
}

fun <T, E> ApiResult<T, E>.toResult(): Result<T, AppError<out E>> = ResultMapper.map(this)
