package card.issue

interface CardIssueCallbacks {
    val onReissueReal: () -> Unit
    val onReissueVirtual: () -> Unit
    /**
     * These two are handed to ErrorContent, which supplies the ReissueErrorType being shown.
     */
    val onReissue: (ReissueErrorType) -> Unit
    val onRestart: (ReissueErrorType) -> Unit
    val onBack: () -> Unit
}
