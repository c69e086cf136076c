package app.norberel

import common.applyConverter
import uistate.updateLoading
import uistate.updateResult

/**
 * Loading is switched on before the repository call; the converted outcome is then published
 * through updateResult.
 */
internal suspend fun ApplyTaskViewModel.resumeCoroutine() {
    //ローディングを開始する
    updateLoading(_state, true)
    //APIを呼び出す
    val resource = prepaidRepository.issueCard(issuanceId)
    // The pair order (response, cardType) is the shape ApplyTaskConverter destructures.
    val state = applyConverter(resource to cardType, dtoConverter)
    updateResult(_state, state)
}
