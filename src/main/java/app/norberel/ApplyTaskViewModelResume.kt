package app.norberel

import app.navigation.setLoading
import app.navigation.setResult

/**
 * Loading is switched on before the repository call; the converted outcome is then published
 * through updateResult.
 */
internal suspend fun ApplyTaskViewModel.resumeCoroutine() {
    //ローディングを開始する
    uiState.setLoading(true)
    //APIを呼び出す
    val resource = prepaidRepository.fetchToDo(issuanceId.id)
    // The pair order (response, cardType) is the shape ApplyTaskConverter destructures.
    val state = cardEventProvider.convert(resource to cardType)
    uiState.setResult(state)
}
