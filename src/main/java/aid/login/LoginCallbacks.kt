/*
 * Lambdas the login screen invokes for dismiss, checkbox, completion and link taps.
 */
package aid.login

interface LoginCallbacks {
    val onDismiss: () -> Unit
    val onCheckedChange: (Boolean) -> Unit
    val onCompleted: () -> Unit
    val onUrlSelected: (String) -> Unit
}
