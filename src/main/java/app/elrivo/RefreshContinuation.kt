package app.elrivo

import app.navigation.updateResult
import app.result.convert

/**
 * [ElriVoViewModel] の refresh 処理
 */
class RefreshContinuation(
    private val viewModel: ElriVoViewModel,
) {
    /**
     * Refetches with the view model's projectId, amount and shareText, then publishes success or
     * error to state.
     */
    suspend fun refresh() {
        val detail = viewModel.repository.fetchDetail(viewModel.projectId)
        val result = ElriVoStateConverterInputDataModel(
            amount = viewModel.amount,
            shareText = viewModel.shareText,
            result = detail,
        ).convert(viewModel.converter)
        viewModel.state.updateResult(result)
    }
}
