package links

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.help.HelpLink

/** The agreement sentence; the terms carry their address under the "URL" annotation. */
val linkText: AnnotatedString = buildAnnotatedString {
    pushStringAnnotation(tag = "URL", annotation = HelpLink.ServiceAgreement.uri.toString())
    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) { append("利用規約") }
    pop()
    append("に同意します")
}
