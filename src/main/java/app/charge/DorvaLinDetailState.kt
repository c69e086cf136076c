/*
 * Holds what the charge detail screen shows for one request, plus a guide text and a store name
 * that are both derived from cvsType.
 */
package app.charge

import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

data class DorvaLinDetailState(
    val amount: String,
    val dorvaLinInfoRows: List<DorvaLinInfoRow>,
    val showCancelRequestButton: Boolean,
    val showBarcodeButtonUrl: String?,
    val expireText: String?,
    val dialog: DialogType,
    val selectedUsageTab: UsageTab,
    val usageImage: ImageRes,
    val usageBarcodeImage: ImageRes?,
    val showPaymentGuide: Boolean,
    val cvsType: CvsType,
) {
    /**
     * Properties in the class body are computed at construction and left out of equals and the
     * copy parameters; copy recomputes them from its cvsType. This when has no else branch, so a
     * new CvsType constant will not compile until both mappings handle it.
     */
    val guideText: String = when (cvsType) {
        CvsType.MINI_STOP ->
            "※お支払いには「お客様番号」、「確認番号」が必要です。\n" +
                    "※ローソン・ミニストップ（Loppi）で以下の操作を行ってください。"
        CvsType.FAMILY_MART ->
            "※お支払いには「第1番号」、「第2番号」が必要です。"
        CvsType.AU ->
            "※お支払いには「お客様番号」、「確認番号」が必要です。\n" +
                    "※ローソン・ミニストップ（Loppi）で以下の操作を行ってください。"
        CvsType.SEICO_MART ->
            "※お支払いには「受付番号」、「確認番号」が必要です。"
        // Both of these types map to an empty guide text and an empty store name.
        CvsType.SEVEN_ELEVEN -> ""
        CvsType.EASY_PAY -> ""
    }

    val storeName: String = when (cvsType) {
        CvsType.MINI_STOP -> "ローソン・ミニストップ"
        CvsType.FAMILY_MART -> "ファミリーマート"
        CvsType.AU -> "ローソン・ミニストップ"
        CvsType.SEICO_MART -> "セイコーマート"
        CvsType.SEVEN_ELEVEN -> ""
        CvsType.EASY_PAY -> ""
    }
}
