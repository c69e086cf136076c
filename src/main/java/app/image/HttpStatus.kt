package app.image

sealed class HttpStatus {
    data object Http200 : HttpStatus()
    data object Http400 : HttpStatus()
    /**
     * Any status other than 200 or 400, kept as the raw code.
     */
    data class OtherHttpStatus(val code: Int) : HttpStatus()
}
