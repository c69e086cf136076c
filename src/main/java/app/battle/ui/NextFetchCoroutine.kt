/*
 * Asks the repository for the guild's next entry and reports the outcome through the shared
 * view-model state. After reading the access token, it passes the token and the guild id to
 * fetchNext. Success emits a Next event carrying the nested nextId, and failure converts the
 * AppError into an ErrorCode result. The loading flag is cleared after the request has returned.
 */
package app.battle.ui

import jankenerror.NextErrorCode
import app.result.ApiResult
import app.result.Result
import app.image.AppError
import app.navigation.setLoading
import app.navigation.setResult
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNextDTO

internal suspend fun nextFetch(
    viewModel: GuildDetailState,
) {
    val authToken = viewModel.authStore.accessToken()
    // Without a token the function returns immediately with LineUnauthorizedError and makes no
    // request.
    if (authToken == null) {
        viewModel.state.setResult(Result.ErrorEvent(ErrorCode.LineUnauthorizedError))
        return
    }
    viewModel.repository.fetchNext(authToken, viewModel.guildId).run {
        when (this) {
            is ApiResult.ApiResultSuccess<GarnoraNextDTO> -> {
                viewModel.emitEvent(emitEvent = CodeListEntry.Next(next = value.next.nextId))
            }
            is ApiResult.ApiResultError -> {
                viewModel.state.setResult(
                    Result.ErrorEvent(
                        error = when (val appError = this.error) {
                            AppError.UnAuthorizedError -> ErrorCode.UnAuthorizedError
                            AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                            AppError.MaintenanceError -> ErrorCode.MaintenanceError
                            AppError.InvalidUserError -> ErrorCode.InvalidUserError
                            AppError.SystemError -> ErrorCode.SystemError
                            is AppError.UnknownError -> ErrorCode.SystemError
                            is AppError.SpecificError -> when (appError.error as NextErrorCode) {
                                // Casting to NextErrorCode assumes the specific error comes from
                                // this endpoint; ItemShortageError and ExpiredResourceError both
                                // become RestartError, and UnknownError above folds into
                                // SystemError.
                                NextErrorCode.ItemShortageError -> ErrorCode.RestartError
                                NextErrorCode.ExpiredResourceError -> ErrorCode.RestartError
                                NextErrorCode.LineUnauthorizedError -> ErrorCode.LineUnauthorizedError
                            }
                        }
                    )
                )
            }
        }
    }
    viewModel.state.setLoading(false)
}
