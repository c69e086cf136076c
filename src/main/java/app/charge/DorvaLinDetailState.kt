package app.charge

import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

internal data class DorvaLinDetailState(
    val amount: String,
    val dorvaLinInfoRows: List<DorvaLinInfoRow>,
    val showCancelRequestButton: Boolean,
    val showBarcodeButtonUrl: String?,
    val expireText: String?,
    val dialog: DetailDialog,
    val selectedUsageTab: UsageTab,
    val usageImage: ImageRes,
    val usageBarcodeImage: ImageRes?,
    val showPaymentGuide: Boolean,
    val cvsType: CvsType,
) {
    /**
     * Exhaustive when without else, so adding a CvsType value will not compile until it is handled
     * here and in storeName. Seven and Family get an empty guide.
     */
    val guideText: String = when (cvsType) {
        CvsType.Ministop ->
            "※お支払いには「お客様番号」、「確認番号」が必要です。\n" +
                    "※ローソン・ミニストップ（Loppi）で以下の操作を行ってください。"
        CvsType.Fami ->
            "※お支払いには「第1番号」、「第2番号」が必要です。"
        CvsType.Berry ->
            "※お支払いには「お客様番号」、「確認番号」が必要です。\n" +
                    "※ローソン・ミニストップ（Loppi）で以下の操作を行ってください。"
        CvsType.Circulet ->
            "※お支払いには「受付番号」、「確認番号」が必要です。"
        CvsType.Seven -> ""
        CvsType.Family -> ""
    }

    /**
     * Ministop and Berry map to the same store name, and share the same guide text. Seven and
     * Family get an empty string.
     */
    val storeName: String = when (cvsType) {
        CvsType.Ministop -> "ローソン・ミニストップ"
        CvsType.Fami -> "ファミリーマート"
        CvsType.Berry -> "ローソン・ミニストップ"
        CvsType.Circulet -> "セイコーマート"
        CvsType.Seven -> ""
        CvsType.Family -> ""
    }
}
