package donation.report.ui

// Content type shared by every report row in the list.
internal object ListItemKey : Function1<DonationReportItemModel, String> {
    /**
     * Ignores the item, so every report row reports the same content type.
     */
    override fun invoke(p1: DonationReportItemModel): String {
        return "ListItem"
    }
}
