package card.issue

/**
 * Screen callbacks; the two card clicks take a ReissueErrorType to choose the follow-up.
 */
interface CardIssueCallbacks {
    val onBack: () -> Unit
    val onRealCardClick: (ReissueErrorType) -> Unit
    val onVirtualCardClick: (ReissueErrorType) -> Unit
    val onPrimaryAction: () -> Unit
    val onClickIssueVirtualCard: () -> Unit
}
