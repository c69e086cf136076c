package com.bytedance.sdk.openadsdk.l

import app.result.ApiResult
import app.result.ExceptionMapper

/**
 * The repositories' last catch, minified into this package: an exception that is neither an HTTP
 * error nor an I/O failure ends the call as an unknown error (ExceptionMapper.toFailure).
 */
object k_2 {
    fun c(e: Exception, companion: ApiResult.Companion): ApiResult<Nothing, Nothing> = ExceptionMapper.toFailure(e, companion)
}
