package app.campaign2

import app.help.HelpLink
import app.navigation.ActionMarker

/** Where the code campaign's result screen leads: finishing, a link, or the host's callbacks. */
sealed class CampaignAction : ActionMarker {
    data object Finish : CampaignAction()
    data object Dismiss : CampaignAction()
    data object Primary : CampaignAction()
    data object Click : CampaignAction()
    data class Launch(val target: HelpLink) : CampaignAction()
}
