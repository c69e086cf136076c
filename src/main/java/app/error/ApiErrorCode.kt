package app.error

/** The errors every endpoint may answer with, under the name the home feed's repository gives them. */
typealias ApiErrorCode = app.result.ApiErrorCode
