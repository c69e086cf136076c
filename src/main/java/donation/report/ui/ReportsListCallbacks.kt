/*
 * UI event handlers for the reports list: item taps, refresh, error, dialog buttons and dismissal.
 */
package donation.report.ui

import app.dialog.DialogButton

interface ReportsListCallbacks {
    val onError: () -> Unit
    val onRefresh: () -> Unit
    val onItemClick: (DonationReportItemModel) -> Unit
    val onMenuAction: (DialogButton) -> Unit
    val onIgnore: (DialogButton) -> Unit
    val onDismiss: () -> Unit
}
