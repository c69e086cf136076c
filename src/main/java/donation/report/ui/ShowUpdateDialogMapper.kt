/*
 * Turns on the update-dialog flag. A null state stays null.
 */
package donation.report.ui

object ShowUpdateDialogMapper : (DonationReportsListState?) -> DonationReportsListState? {
    override fun invoke(value: DonationReportsListState?) =
        value?.copy(isShowingSuggestAppUpdateDialog = true)
}
