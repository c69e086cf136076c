package app.result

import app.image.AppError

/**
 * What a repository hands on from one API call: the payload and whether the response named a user,
 * or the [AppError] the call ended in.
 */
sealed class ApiResult<out T, out E> {
    data class ApiResultSuccess<T>(val value: T, val hasUserId: Boolean) : ApiResult<T, Nothing>() {
        companion object {
            /** The receipts' names for the payload and the user flag. */
            operator fun <T> invoke(data: T, isMe: Boolean) = ApiResultSuccess(data, hasUserId = isMe)
        }
    }
    data class ApiResultError<E>(val error: AppError<out E>) : ApiResult<Nothing, E>()

    /** The names sign-in and the raffles give the two outcomes. */
    typealias Success<T> = ApiResultSuccess<T>
    typealias Error<E> = ApiResultError<E>

    companion object {
        fun <T> success(value: T, hasUserId: Boolean): ApiResult<T, Nothing> = ApiResultSuccess(value, hasUserId)
        fun <E> failure(error: AppError<out E>): ApiResult<Nothing, E> = ApiResultError(error)
        fun <E> error(error: AppError<out E>): ApiResultError<E> = ApiResultError(error)

        /** The wallet home's success, reached through the `result.ApiResult` name. */
        fun <T> ApiResultSuccess(value: T, isKifuApp: Boolean): ApiResult<T, Nothing> =
            ApiResult.ApiResultSuccess(value, hasUserId = isKifuApp)
    }
}
