package app.errorcode

/** The errors every endpoint may answer with, under the name this package gives them. */
typealias ApiErrorCode = app.result.ApiErrorCode
