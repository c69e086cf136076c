/*
 * Holds a web view URL and the headers to send when loading it.
 */
package app.webview

data class AidWebViewModel(
    val url: String,
    val headers: Map<String, String>,
)
