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
        // Getters: a stored value would be read while Http200/Http400 are still being initialised.
        val Ok: HttpStatus get() = Http200
        val BadRequest: HttpStatus get() = Http400
        fun Other(code: Int): HttpStatus = OtherHttpStatus(code)
    }
}
