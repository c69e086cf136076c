package card.issue

/**
 * Navigation events sent through the navigator; none carry data, so all are objects.
 */
sealed class IssueEvent {
    object IssueRealCardEvent : IssueEvent()
    object IssueVirtualCardEvent : IssueEvent()
    object UpEvent : IssueEvent()
    object ResetEvent : IssueEvent()
    object RestartEvent : IssueEvent()
}
