/*
 * Posts a popup's action to the repository and reports either completion or an error on the shared
 * view-model state. It turns the loading flag on, reads the access token, and builds a request
 * from the action type and resource id. On success it emits PopupActionDone whatever the response
 * payload is.
 */
package app.battle.ui

import jankenerror.ActionErrorCode
import app.result.ApiResult
import app.result.Result
import app.image.AppError
import app.navigation.setLoading
import app.navigation.setResult
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostGarnoraActionRequest
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO

internal suspend fun postPopupAction(
    viewModel: GuildDetailState,
    params: GarnoraPopupDTO.ActionParams,
) {
    viewModel.state.setLoading(true)
    val authToken = viewModel.authStore.accessToken()
    if (authToken == null) {
        viewModel.state.setResult(Result.ErrorEvent(ErrorCode.SystemError))
        return
    }
    viewModel.repository.postAction(
        authToken,
        PostGarnoraActionRequest(
            params.actionType,
            params.resourceId
        ),
    ).run {
        when (this) {
            is ApiResult.ApiResultSuccess<*> -> {
                viewModel.emitEvent(emitEvent = CodeListEntry.PopupActionDone)
            }
            is ApiResult.ApiResultError -> {
                val unknownError = this.error
                // For non-specific errors the safe cast yields null, so errorCode is null and the
                // generic SystemError path is taken.
                val errorCode = (unknownError as? AppError.SpecificError)?.error as ActionErrorCode?
                if (errorCode == ActionErrorCode.AnotherGameIsInProgress) {
                    viewModel.state.setResult(
                        Result.ErrorEvent(ErrorCode.ActionAnotherGameIsInProgressError)
                    )
                    // Because run is inline, this return leaves postPopupAction itself and skips
                    // the SystemError result below.
                    return
                }
                viewModel.state.setResult(Result.ErrorEvent(ErrorCode.SystemError))
            }
        }
    }
}
