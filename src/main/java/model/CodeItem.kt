package model

import androidx.compose.ui.graphics.Color

/** One card of the app home feed: its image, an optional label and caption, and the link it opens. */
data class CodeItem(
    val imagePath: String,
    val label: Label?,
    val description: Description?,
    val uri: String,
) {
    data class Label(val text: String, val style: Style)

    data class Description(val title: String, val text: String)

    /** The label's colours. */
    enum class Style(val backgroundColor: Color, val textColor: Color) {
        Primary(Color(0xFF17212A), Color.White),
        Attention(Color(0xFFE5483B), Color.White),
        Neutral(Color.White, Color(0xFF17212A)),
    }
}
