/*
 * Turns an API result for the raffles home into screen state or an error type. ResultMapper.map
 * first splits the response into success or error. On success the DTO's campaign status picks one
 * RafflesHomeState variant. On error each AppError is mapped onto an ErrorType, with UnknownError
 * and SystemError both becoming SystemError.
 */
package raffles.home

import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import app.image.AppError
import app.image.ImageResources
import errorcode.HomeErrorCode
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO.CampaignStatusDTO.AWAITING_RESULT
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO.CampaignStatusDTO.ENTRY_TERM_EXPIRED
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO.CampaignStatusDTO.PAUSED
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO.CampaignStatusDTO.RESULT_ACCEPTABLE
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO.CampaignStatusDTO.RULES_ACCEPTABLE
import raffles.home.RafflesHomeState.Closed
import raffles.home.RafflesHomeState.Resolved

class RafflesHomeConverter : DtoConverter<ApiResult<RafflesHomeDTO, HomeErrorCode>, Result<RafflesHomeState, ErrorType>> {
    override fun convert(dto: ApiResult<RafflesHomeDTO, HomeErrorCode>): Result<RafflesHomeState, ErrorType> {
        return when (val result = ResultMapper.map(dto)) {
            is Result.Success -> {
                // The success value is read as RafflesHomeDTO so its status, quota, codes and
                // image fields can be used below.
                val rafflesHomeDto = result.value as RafflesHomeDTO
                // This when is an expression with no else, so every campaign status must have a
                // branch here or the code will not compile. Every branch copies popups and the
                // header and submit-ticket images.
                val rafflesHomeState = when (rafflesHomeDto.campaignStatus) {
                    // Entry is open: remaining comes from quota.remaining and entryLimit from
                    // quota.total, for example remaining 2 and entryLimit 5; launchAd and
                    // isShowLineDialog always start false.
                    RULES_ACCEPTABLE -> {
                        RafflesHomeState.EntryOpen(
                            popups = rafflesHomeDto.codePopups,
                            remaining = rafflesHomeDto.quota.remaining,
                            entryLimit = rafflesHomeDto.quota.total,
                            isEnableButton = rafflesHomeDto.isEntryEnabled,
                            codes = rafflesHomeDto.raffleCodes,
                            drawButtonText = rafflesHomeDto.ticketTitle,
                            launchAd = false,
                            isShowLineDialog = false,
                            headerImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.headerImage),
                            descriptionImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.submitTicketImage),
                        )
                    }
                    // Keeps popups, codes and images but takes no quota or button fields.
                    AWAITING_RESULT -> {
                        RafflesHomeState.AwaitingResult(
                            popups = rafflesHomeDto.codePopups,
                            codes = rafflesHomeDto.raffleCodes,
                            headerImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.headerImage),
                            descriptionImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.submitTicketImage),
                        )
                    }
                    // Results are out: zero raffle codes gives NoCode without a codes list; one or
                    // more codes gives Code carrying the list.
                    RESULT_ACCEPTABLE -> when (rafflesHomeDto.raffleCodes.isEmpty()) {
                        true -> {
                            Resolved.NoCode(
                                popups = rafflesHomeDto.codePopups,
                                headerImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.headerImage),
                                descriptionImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.submitTicketImage),
                            )
                        }
                        false -> {
                            Resolved.Code(
                                popups = rafflesHomeDto.codePopups,
                                codes = rafflesHomeDto.raffleCodes,
                                headerImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.headerImage),
                                descriptionImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.submitTicketImage),
                            )
                        }
                    }
                    // Expired and paused campaigns map to the same Closed state, which carries
                    // only popups and images.
                    ENTRY_TERM_EXPIRED, PAUSED -> {
                        Closed(
                            popups = rafflesHomeDto.codePopups,
                            headerImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.headerImage),
                            descriptionImageFile = ImageResources.fromFireStoreImage(rafflesHomeDto.submitTicketImage),
                        )
                    }
                }
                Result.Success(rafflesHomeState)
            }
            is Result.ErrorEvent -> {
                // The mapped AppError decides the ErrorType; this when is also an expression, so
                // every AppError case must be listed.
                when (val error = result.error) {
                    is AppError.UnknownError,
                    AppError.SystemError -> Result.ErrorEvent(ErrorType.SystemError)
                    AppError.NetworkConnectionError -> Result.ErrorEvent(ErrorType.NWConnectionError)
                    is AppError.SpecificError -> {
                        // LineUnauthorized is the only HomeErrorCode case, so a specific error
                        // here always becomes LineUnauthorizedError.
                        when (error.error) {
                            HomeErrorCode.LineUnauthorized ->
                                Result.ErrorEvent(ErrorType.LineUnauthorizedError)
                        }
                    }
                    // These remaining cases map by name onto the matching ErrorType value.
                    AppError.InvalidUserError -> Result.ErrorEvent(ErrorType.InvalidUserError)
                    AppError.MaintenanceError -> Result.ErrorEvent(ErrorType.MaintenanceError)
                    AppError.UnAuthorizedError -> Result.ErrorEvent(ErrorType.UnAuthorizedError)
                }
            }
        }
    }
}
