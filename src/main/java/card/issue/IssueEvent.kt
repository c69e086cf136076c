package card.issue

import app.navigation.ActionMarker

/**
 * Navigation actions emitted by the card issue screen, sent through the navigator; none carry
 * data, so all are objects.
 */
sealed class IssueEvent : ActionMarker {

    /**
     * Each toString returns the bare action name, dropping the Event suffix the data object
     * default would show.
     */
    data object IssueVirtualCardEvent : IssueEvent() { override fun toString() = "IssueVirtualCard" }
    data object IssueRealCardEvent    : IssueEvent() { override fun toString() = "IssueRealCard" }

    data object RestartEvent   : IssueEvent() { override fun toString() = "Restart" }
    data object ResetEvent : IssueEvent() { override fun toString() = "Reset" }
    data object UpEvent       : IssueEvent() { override fun toString() = "Up" }
}
