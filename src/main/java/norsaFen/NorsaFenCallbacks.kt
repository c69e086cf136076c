/*
 * Groups the four callbacks the screen hands to its dialogs and retry.
 */
package norsaFen

interface NorsaFenCallbacks {
    val onErrorDismiss: (ErrorType) -> Unit
    val onErrorAction: (ErrorType) -> Unit
    val onNextScreen: () -> Unit
    val onDialogAction: (DialogType) -> Unit
}
