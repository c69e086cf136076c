package norsaFen

import app.dialog.DialogView
import app.navigation.TextResource
import app.text.StringTexts

/** The entrance's dialog: a top-up request is open already, to be paid at the store. */
enum class DialogType(override val title: TextResource, override val text: TextResource) : DialogView {
    TopUpRequestDialog(
        StringTexts.of("チャージリクエストがあります"),
        StringTexts.of("コンビニでのお支払いを待っているチャージリクエストがあります。支払方法を確認してください。"),
    );

    override val confirmButton: TextResource = StringTexts.of("確認する")
    override val dismissButton: TextResource? = null
}
