package app.result

/** Converts what one layer hands on into what the next one reads. */
fun interface DtoConverter<in I, out O> {
    fun convert(dto: I): O
}
