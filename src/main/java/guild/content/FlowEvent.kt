package guild.content

import app.navigation.ActionMarker

/** What the survey's confirm page asks its handler to do. */
sealed class FlowEvent : ActionMarker {
    data object NavigateToComplete : FlowEvent()
    data object Back : FlowEvent()
    data object Finish : FlowEvent()
    data object Primary : FlowEvent()
    data object Dismiss : FlowEvent()
}
