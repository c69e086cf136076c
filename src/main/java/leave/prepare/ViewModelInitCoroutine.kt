package leave.prepare

import app.navigation.setResult
import asyncresult.toAsyncResult

// Loads the data from the repository and stores the result in the UI state
suspend fun LeavePrepareViewModel.initializeLeaveData() {
    // Can return a load that is already running instead of starting another.
    val result = repository.getLeaveDataAsyncOrReturnAlreadyRunning()
    val updatedAsyncResult = result.toAsyncResult(errorHandler)

    uiState.setResult(updatedAsyncResult)
}
