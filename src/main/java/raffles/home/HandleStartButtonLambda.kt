/*
 * Runs when the raffle start button is tapped. It checks line availability through
 * lineSdkRepository, then fetches the raffle status. Depending on the outcome it sets launchAd,
 * reports an error result or shows the line dialog, and it always clears loading at the end.
 */
package raffles.home

import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.Result

internal suspend fun RafflesHomeViewModel.handleStartButtonLambda() {
    val lineResult = lineSdkRepository.checkLineAvailable()
    when {
        // Branch order matters here, because a Success whose value is not true skips this branch
        // and lands in the next one.
        lineResult is Result.Success && lineResult.value == true -> {
            val fetchResult = getRafflesStatus()
            when {
                fetchResult is Result.Success -> {
                    if (fetchResult.value.drawable) {
                        uiState.updateData {
                            // States other than EntryOpen are returned unchanged, so the flag is
                            // set only while entry is open.
                            if (it is RafflesHomeState.EntryOpen) it.copy(launchAd = true) else it
                        }
                    } else {
                        uiState.setResult(Result.ErrorEvent(ErrorType.UnableToObtainRafflesNumberError))
                    }
                }

                fetchResult is Result.ErrorEvent -> uiState.setResult(fetchResult)
            }
        }

        lineResult is Result.Success -> uiState.updateData {
            if (it is RafflesHomeState.EntryOpen) it.copy(
                isShowLineDialog = true
            ) else it
        }

        lineResult is Result.ErrorEvent -> uiState.updateData {
            if (it is RafflesHomeState.EntryOpen) it.copy(
                isShowLineDialog = true
            ) else it
        }
    }
    // This runs after every branch, including the error paths.
    uiState.setLoading(false)
}
