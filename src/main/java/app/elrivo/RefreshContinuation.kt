/*
 * Reloads the project for its view model: fetches it by projectId, converts it with the stored
 * amount and share text, and publishes the result to the view model's state.
 */
package app.elrivo

import app.navigation.setResult

/**
 * [ElriVoViewModel] の refresh 処理
 */
class RefreshContinuation(
    private val viewModel: ElriVoViewModel,
) {
    suspend fun refresh() {
        val detail = viewModel.repository.getProject(viewModel.projectId)
        val result = viewModel.converter.convert(ElriVoStateConverterInputDataModel(
            amount = viewModel.amount,
            shareText = viewModel.shareText,
            result = detail,
        ))
        viewModel.state.setResult(result)
    }
}
