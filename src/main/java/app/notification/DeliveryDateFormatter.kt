package app.notification

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * [LocalDateTime] から表示用日付文字列に変換する
 */
object DeliveryDateFormatter {
    /**
     * 日本時間のオフセット
     */
    val tokyoOffset: ZoneOffset = ZoneOffset.ofHours(9)

    /**
     * [postedDate] を表示用文字列に変換する
     *
     * @param postedDate 変換する日付
     */
    fun formatPostedDate(postedDate: LocalDateTime): String {
        // 日本語ロケールで「年月日（曜日）時:分」の形式に整形する
        return postedDate.format(
            DateTimeFormatter.ofPattern(
                "yyyy年M月d日（E）H:mm",
                Locale.JAPAN
            )
        )
    }
}
