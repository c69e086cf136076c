package app.handover.receive

import core.Result
import lu.y_2

/**
 * pendingState must be Result.Success, or invoke throws ClassCastException. With null existing
 * data, the pending model is returned unchanged.
 */
class MergeItemsFunction(
    private val pendingState: Result<ReceivedListModel, CodeListEntry>
) : (ReceivedListModel?) -> ReceivedListModel {
    override fun invoke(existingData: ReceivedListModel?): ReceivedListModel {
        return if (existingData != null) {
            val pendingSuccess = (pendingState as Result.Success).data.items
            val mergedItems = existingData.items
            val updatedItems = y_2.x0(pendingSuccess, mergedItems)
            ReceivedListModel(updatedItems)
        } else {
            (pendingState as Result.Success).data
        }
    }
}
