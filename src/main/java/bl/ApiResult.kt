package bl

/** The repositories' result under the name sign-in imports. */
typealias ApiResult<T, E> = app.result.ApiResult<T, E>
