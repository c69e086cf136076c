/*
 * Builds the list state for a newly loaded page by appending its rows to those already held, or by
 * using the page alone when nothing is held yet.
 */
package app.handover.receive

import app.result.Result

class MergeItemsFunction(
    private val pendingState: Result<ReceivedListModel, CodeListEntry>
) : (ReceivedListModel?) -> ReceivedListModel {
    override fun invoke(existingData: ReceivedListModel?): ReceivedListModel {
        return if (existingData != null) {
            // Both branches cast the pending result to Success, so it must hold a loaded page
            // before this runs.
            val pendingSuccess = (pendingState as Result.Success).value.items
            val mergedItems = existingData.items
            // The new page's rows follow the rows already shown.
            val updatedItems = mergedItems + pendingSuccess
            ReceivedListModel(updatedItems)
        } else {
            (pendingState as Result.Success).value
        }
    }
}
