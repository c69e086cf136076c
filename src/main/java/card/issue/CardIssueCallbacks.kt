/*
 * Declares the reissue screen's handlers; four have default getters that forward to the five
 * abstract ones, so implementers supply only those five.
 */
package card.issue

interface CardIssueCallbacks {
    val onReissueReal: () -> Unit get() = onPrimaryAction
    val onReissueVirtual: () -> Unit get() = onClickIssueVirtualCard
    /**
     * Both error-taking defaults pass the error type along: onReissue to onRealCardClick,
     * onRestart to onVirtualCardClick.
     */
    val onReissue: (ReissueErrorType) -> Unit get() = onRealCardClick
    val onRestart: (ReissueErrorType) -> Unit get() = onVirtualCardClick
    val onBack: () -> Unit
    val onRealCardClick: (ReissueErrorType) -> Unit
    val onVirtualCardClick: (ReissueErrorType) -> Unit
    val onPrimaryAction: () -> Unit
    val onClickIssueVirtualCard: () -> Unit
}
