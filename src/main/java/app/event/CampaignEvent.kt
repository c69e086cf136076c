package app.event

/** The code campaign's measured steps, each with the campaign it is for. */
sealed class CampaignEvent(name: String, codeCampaignId: String) : Event(name, mapOf("code_campaign_id" to codeCampaignId)) {
    /** The result was shared (the share sheet opened). */
    class Share(codeCampaignId: String) : CampaignEvent("t_code_campaign_share", codeCampaignId)
}
