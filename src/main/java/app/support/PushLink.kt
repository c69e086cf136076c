package app.support

import androidx.compose.ui.text.AnnotatedString

/** Opens a link span: the text up to the matching pop() carries [url] under the "URL" annotation. */
fun AnnotatedString.Builder.pushLink(url: String) = pushStringAnnotation(tag = "URL", annotation = url)
