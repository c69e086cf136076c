package app.ui.text

/**
 * 正規表現パターンをまとめたオブジェクト
 */
object InputPatterns {
    /** 0-4桁の数字 */
    val digitsPattern = "[0-9]{0,4}".toRegex()

    /** 0-4桁の数字 */
    val digitsPatternAlt = "[0-9]{0,4}".toRegex()
}
