/*
 * Turns the project-detail API result, plus the amount and optional share text, into the screen's
 * Result of ElriVoState or an ItemDetail error. RefreshContinuation runs convert on each refresh
 * and stores the output in the view model's state.
 */
package app.elrivo

import handovererror.ProjectErrorCode
import app.image.AppError
import app.image.ImageResources
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO

/**
 * Holds no fields, so one instance can convert any number of inputs. isShowShareDialog is true
 * only when share text exists and the animation type is None; for example, share text with any
 * other animation type gives false.
 */
class ElriVoStateConverter :
        DtoConverter<ElriVoStateConverterInputDataModel, Result<ElriVoState, ItemDetail>> {

    /**
     * Only the success value becomes a ElriVoState. Errors are mapped one by one to
     * ItemDetail cases.
     */
    override fun convert(dto: ElriVoStateConverterInputDataModel): Result<ElriVoState, ItemDetail> {
        // state の更新
        val result = dto.result.toResult().map { detailDTO ->
            ElriVoState(
                projectId = detailDTO.projectId,
                image = ImageResources.fromFireStoreImage(detailDTO.contents.image),
                title = detailDTO.contents.title,
                thanksMessage = detailDTO.thanksMessage,
                orgName = detailDTO.organizer.name,
                orgUrl = detailDTO.organizer.url,
                amount = dto.amount,
                isShowShareDialog = dto.shareText != null &&
                    detailDTO.thanksAnimationType == H16nProjectDetailDTO.ThanksAnimationType.None,
                share = dto.shareText,
                analyticsEventKey = detailDTO.analyticsEventKey,
                animationType = detailDTO.thanksAnimationType,
            )
        }
        // エラーコードの変換
        return when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> Result.ErrorEvent(when (val error = result.error) {
                AppError.InvalidUserError -> ItemDetail.InvalidUserError

                AppError.UnAuthorizedError -> ItemDetail.UnauthorizedError

                AppError.MaintenanceError -> ItemDetail.MaintenanceError

                // 特定エラーのみ変換
                is AppError.SpecificError -> {
                    // This when has no else branch, so a new ProjectErrorCode value stops
                    // compilation here until it is mapped.
                    when (error.error) {
                        ProjectErrorCode.NoRecordsFound -> ItemDetail.NoRecordsFound
                    }
                }

                // ネットワーク接続エラー
                AppError.NetworkConnectionError -> ItemDetail.NWConnectionError

                // Both cases become ItemDetail.SystemError, so whatever an UnknownError carries is
                // dropped.
                AppError.SystemError,
                is AppError.UnknownError,
                -> ItemDetail.SystemError
            })
        }
    }
}
