/*
 * Success state wrapping the web view model for personal info registration.
 */
package aid

import app.webview.AidWebViewModel

data class RegisterPersonalInfoState(
    val aidWebViewModel: AidWebViewModel,
)
