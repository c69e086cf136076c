package app.result

/** Converts what one layer hands on into what the next one reads. */
fun interface DtoConverter<in I, out O> {
    fun convert(dto: I): O
}

/** This value converted by [converter]. */
fun <I, O> I.toResult(converter: DtoConverter<I, O>): O = converter.convert(this)
