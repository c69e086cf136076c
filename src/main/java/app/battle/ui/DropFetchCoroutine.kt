/*
 * Fetches the drop for the current guild and turns the outcome into either a UI event or an error
 * result on the shared view-model state. It reads the access token from the auth store, calls the
 * repository with that token and the guild id, then branches on the ApiResult. Success emits an
 * Overflow or Share event depending on the amount, while failure maps the AppError onto an
 * ErrorCode. The loading flag is cleared at the end, once the call has returned.
 */
package app.battle.ui

import jankenerror.DropErrorCode
import app.result.ApiResult
import app.result.Result
import app.image.AppError
import app.navigation.setLoading
import app.navigation.setResult
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraDropDTO

internal suspend fun dropFetch(
    viewModel: GuildDetailState,
) {
    val authToken = viewModel.authStore.accessToken()
    // A missing token stops the fetch before any network call and is reported as
    // LineUnauthorizedError.
    if (authToken == null) {
        viewModel.state.setResult(Result.ErrorEvent(ErrorCode.LineUnauthorizedError))
        return
    }
    viewModel.repository.fetchDrop(authToken, viewModel.guildId).run {
        when (this) {
            is ApiResult.ApiResultSuccess<GarnoraDropDTO> -> {
                // Amounts above this limit get the overflow event instead of the share event
                if (value.amount > 2000000) {
                    // An amount of 2000001 takes this branch, while exactly 2000000 is not above
                    // the limit and falls through to the share event.
                    viewModel.emitEvent(
                        emitEvent = CodeListEntry.Overflow(
                            amount = value.amount
                        )
                    )
                } else {
                    // When value.share is null, the event carries a null text but still includes
                    // the amount.
                    viewModel.emitEvent(
                        emitEvent = CodeListEntry.Share(
                            text = value.share?.shareText,
                            amount = value.amount
                        )
                    )
                }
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
                            is AppError.SpecificError -> when (appError.error as DropErrorCode) {
                                // Casting to DropErrorCode assumes a SpecificError from this call
                                // wraps that type, and any other type makes the cast throw;
                                // shortage and expired-resource failures both collapse to
                                // RestartError.
                                DropErrorCode.ItemShortageError -> ErrorCode.RestartError
                                DropErrorCode.ExpiredResourceError -> ErrorCode.RestartError
                                DropErrorCode.LineUnauthorizedError -> ErrorCode.LineUnauthorizedError
                            }
                        }
                    )
                )
            }
        }
    }
    viewModel.state.setLoading(false)
}
