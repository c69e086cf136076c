package app.format

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Dates of the handover screens as shown in Japan, e.g. 2026/12/17 15:04. */
object DateFormatter {
    fun format(dateTime: String): String = LocalDateTime.parse(dateTime).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))
}
