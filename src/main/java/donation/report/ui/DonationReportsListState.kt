/*
 * Holds the report items shown on screen and whether the update-suggestion dialog is visible.
 */
package donation.report.ui

data class DonationReportsListState(
    val items: List<DonationReportItemModel>,
    val isShowingSuggestAppUpdateDialog: Boolean = false
)
