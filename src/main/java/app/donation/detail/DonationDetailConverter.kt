/*
 * Turns the API response for one project into either a detail screen state or an error item. It
 * first calls toResult on the ApiResult. On success it builds a DonationDetailState: images go
 * through ImageResources, each body entry becomes a CodeListEntry according to its type, and the
 * button state is chosen from isPublic and the response's hasUserId flag. On error it maps each
 * AppError variant onto an ItemDetail value.
 */
package app.donation.detail

import app.elrivo.ItemDetail
import app.image.AppError
import app.image.ImageResources
import handovererror.ProjectErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO.Body.Type

class DonationDetailConverter :
    DtoConverter<ApiResult<H16nProjectDetailDTO, ProjectErrorCode>, Result<DonationDetailState, ItemDetail>> {
    override fun convert(dto: ApiResult<H16nProjectDetailDTO, ProjectErrorCode>):
        Result<DonationDetailState, ItemDetail> {
        // DTOからUIModelへの変換
        return when (val domain = dto.toResult()) {
            is Result.Success -> {
                val data = domain.value
                Result.Success(
                    DonationDetailState(
                        projectId = data.projectId,
                        image = ImageResources.fromFireStoreImage(data.contents.image),
                        title = data.contents.title,
                        orgName = data.organizer.name,
                        orgImage = ImageResources.fromFireStoreImage(data.organizer.image),
                        listItems = data.contents.bodies.mapNotNull {
                            // A body entry with null text is dropped whatever its type, because
                            // the let yields null and mapNotNull removes it.
                            it.text?.let { text ->
                                when (it.type) {
                                    Type.code -> CodeListEntry.Text(text)
                                    // For image and figure entries, the text itself is passed into
                                    // a FireStoreImageDTO before being resolved through
                                    // ImageResources.
                                    Type.image -> CodeListEntry.Image(ImageResources.fromFireStoreImage(FireStoreImageDTO(text)))
                                    Type.caption -> CodeListEntry.Caption(
                                        title = it.label ?: "",
                                        description = text
                                    )
                                    // A missing label or extra becomes an empty string, so Note
                                    // and Caption never receive nulls.
                                    Type.note -> CodeListEntry.Note(title = it.label ?: "", description = text, level = it.extra ?: "")
                                    Type.figure -> CodeListEntry.Figure(
                                        caption = it.extra ?: "",
                                        image = ImageResources.fromFireStoreImage(FireStoreImageDTO(text))
                                    )
                                    // Info entries produce null, so mapNotNull leaves them out of
                                    // listItems.
                                    Type.info -> null
                                }
                            }
                        },
                        statusBar = data.statusBar,
                        buttonState = when (data.isPublic) {
                            true -> {
                                // The cast expects a Success from toResult to come from an
                                // ApiResultSuccess. For example, isPublic true with hasUserId
                                // false gives DonationDetailEmpty.
                                if ((dto as ApiResult.ApiResultSuccess).hasUserId) {
                                    DonationButtonState.DonationDetailLoaded(
                                        projectId = data.projectId,
                                        imageId = data.contents.image.imagePath,
                                        eventKey = data.analyticsEventKey
                                    )
                                } else {
                                    DonationButtonState.DonationDetailEmpty
                                }
                            }
                            // A project that is not public keeps the button in its loading state.
                            false -> DonationButtonState.DonationDetailLoading
                        },
                        analyticsEventKey = data.analyticsEventKey
                    )
                )
            }
            is Result.ErrorEvent -> {
                Result.ErrorEvent(
                    when (val appError = domain.error) {
                        is AppError.SpecificError -> when (appError.error as ProjectErrorCode) {
                            // A specific error is read as a ProjectErrorCode, and NoRecordsFound
                            // maps to the matching ItemDetail.
                            ProjectErrorCode.NoRecordsFound -> ItemDetail.NoRecordsFound
                        }
                        AppError.InvalidUserError -> ItemDetail.InvalidUserError
                        AppError.MaintenanceError -> ItemDetail.MaintenanceError
                        AppError.NetworkConnectionError -> ItemDetail.NWConnectionError
                        // SystemError and any UnknownError both collapse into
                        // ItemDetail.SystemError.
                        AppError.SystemError,
                        is AppError.UnknownError -> ItemDetail.SystemError
                        AppError.UnAuthorizedError -> ItemDetail.UnauthorizedError
                    }
                )
            }

        }
    }
}
