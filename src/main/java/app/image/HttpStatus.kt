package app.image

sealed class HttpStatus {
    data object Http200 : HttpStatus()
    data object Http400 : HttpStatus()
    /**
     * Any status other than 200 or 400, kept as the raw code.
     */
    data class OtherHttpStatus(val code: Int) : HttpStatus()

    /** The names some repositories give these statuses. */
    companion object {
        val Ok: HttpStatus = Http200
        val BadRequest: HttpStatus = Http400
        fun Other(code: Int): HttpStatus = OtherHttpStatus(code)
    }
}
