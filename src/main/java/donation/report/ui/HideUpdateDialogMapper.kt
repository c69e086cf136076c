/*
 * Turns off the update-dialog flag. A null state stays null.
 */
package donation.report.ui

object HideUpdateDialogMapper : (DonationReportsListState?) -> DonationReportsListState? {
    override fun invoke(value: DonationReportsListState?) =
        value?.copy(isShowingSuggestAppUpdateDialog = false)
}
