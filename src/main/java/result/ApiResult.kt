package result

/** The repositories' result under the name the wallet home and notifications import. */
typealias ApiResult<T, E> = app.result.ApiResult<T, E>

/**
 * The notification detail's result as it is handed on: the detail adds no step of its own to what
 * the repository mapped.
 */
fun <T, E> resolveResult(result: ApiResult<T, E>): ApiResult<T, E> = result
