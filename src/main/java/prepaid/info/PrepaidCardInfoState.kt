/*
 * Immutable UI state for the prepaid card screen: card attribute plus dialog, tutorial, expansion
 * and snackbar flags.
 */
package prepaid.info

data class PrepaidCardInfoState(
    val prepaidCardAttribute: ItemDetail?,
    val dialogState: CodeListEntry = CodeListEntry.None,
    val isShowPrepaidCardTutorial: Boolean = false,
    val isExpandedAttrs: Boolean = false,
    val isShowSnackbar: Boolean = false,
)
