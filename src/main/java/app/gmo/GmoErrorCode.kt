package app.gmo

/** The payment gateway's token errors, by the result codes each one covers. */
enum class GmoErrorCode(val codes: Set<String>) {
    GmoCardNumberError(setOf("100", "101", "102")),
    GmoExpireError(setOf("110", "111", "112", "113")),
    GmoCvcError(setOf("121", "122")),
    GmoSystemError(setOf("501", "502", "511", "522", "530", "531", "541", "551", "552", "553", "901", "902")),
    GmoCommonError(emptySet());

    companion object {
        fun of(resultCode: String): GmoErrorCode = entries.firstOrNull { resultCode in it.codes } ?: GmoCommonError
    }
}
