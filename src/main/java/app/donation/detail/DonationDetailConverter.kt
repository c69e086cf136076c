package app.donation.detail

import app.error.ProjectErrorCode
import app.image.AppError
import app.image.fromImagePath
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.mapDto
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO.Body.Type

/**
 * Maps the project detail response to screen content, or to an ItemDetail error event the screen
 * can show.
 */
internal class DonationDetailConverter :
    DtoConverter<H16nProjectDetailDTO, Result<DonationDetailContent, ItemDetail>> {
    override fun convert(dto: ApiResult<H16nProjectDetailDTO>):
        Result<DonationDetailContent, ItemDetail> {
        // DTOからUIModelへの変換
        return when (val domain = dto.mapDto()) {
            is Result.Success -> {
                val data = domain.entity
                Result.Success(
                    DonationDetailContent(
                        projectId = data.projectId,
                        image = FireStoreImageDTO.fromImagePath(data.contents.imagePath),
                        title = data.contents.title,
                        organizerName = data.organizer.name,
                        organizerImage = FireStoreImageDTO.fromImagePath(data.organizer.imagePath),
                        codes = data.contents.bodies.mapNotNull {
                            // Bodies with no text are dropped entirely, whatever their type.
                            it.text?.let { text ->
                                when (it.type) {
                                    Type.code -> CodeListItemState.Text(text)
                                    Type.image -> CodeListItemState.Image(FireStoreImageDTO.fromImagePath(text))
                                    // A missing label becomes an empty title, so the item is kept
                                    // rather than dropped.
                                    Type.caption -> CodeListItemState.Caption(
                                        title = it.label ?: "",
                                        description = text
                                    )
                                    // Missing label or extra becomes an empty string; the note is
                                    // still shown.
                                    Type.note -> CodeListItemState.Note(title = it.label ?: "", description = text, level = it.extra ?: "")
                                    Type.figure -> CodeListItemState.Figure(
                                        caption = it.extra ?: "",
                                        image = FireStoreImageDTO.fromImagePath(text)
                                    )
                                    // Info bodies yield null, so mapNotNull leaves them out of
                                    // codes.
                                    Type.info -> null
                                }
                            }
                        },
                        actionButtonState = data.statusBar,
                        donationDetailState = when (data.isPublic) {
                            // A public project shows as loaded only when the response is enabled;
                            // otherwise it shows as empty.
                            true -> {
                                if ((dto as ApiResult.Success).isEnabled) {
                                    DonationDetailState.DonationDetailLoaded(
                                        projectId = data.projectId,
                                        imageId = data.contents.imagePath,
                                        eventKey = data.analyticsEventKey
                                    )
                                } else {
                                    DonationDetailState.DonationDetailEmpty
                                }
                            }
                            // A non-public project maps to the loading state, not to an error.
                            false -> DonationDetailState.DonationDetailLoading
                        },
                        eventKey = data.analyticsEventKey
                    )
                )
            }
            is Result.ErrorEvent -> {
                Result.ErrorEvent(
                    event = when (val appError = domain.event) {
                        is AppError.SpecificError -> when (appError.error as ProjectErrorCode) {
                            ProjectErrorCode.NoRecordsFound -> ItemDetail.NoRecordsFound
                        }
                        AppError.InvalidUserError -> ItemDetail.InvalidUserError
                        AppError.MaintenanceError -> ItemDetail.MaintenanceError
                        AppError.NetworkConnectionError -> ItemDetail.NWConnectionError
                        // System and unknown errors share one screen state.
                        AppError.SystemError,
                        is AppError.UnknownError -> ItemDetail.SystemError
                        AppError.UnAuthorizedError -> ItemDetail.UnauthorizedError
                    }
                )
            }

        }
    }
}
