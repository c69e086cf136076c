/*
 * Each enum lists the failures one guild endpoint can report. Each entry pairs an HTTP status with
 * the message string the API sends. The same strings recur across enums, so an entry only has
 * meaning within its own enum.
 */
package em

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of the guild detail endpoint. */
enum class GuildDetailErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
}

/** Errors of the scholarship endpoint. */
enum class GuildErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    /**
     * This entry and CommonErrorCode.Forbidden are the only ones with status 403. All other
     * entries here use 400.
     */
    Forbidden(HttpStatus.OtherHttpStatus(403), ApiMessageDTO("FORBIDDEN")),
}

/** Errors of the scholarship agreement endpoint. */
enum class CommonErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    Forbidden(HttpStatus.OtherHttpStatus(403), ApiMessageDTO("FORBIDDEN")),
    /**
     * Like the entries below it, this uses 400 rather than 401, so the message string is what
     * tells them apart.
     */
    UnauthorizedError(HttpStatus.Http400, ApiMessageDTO("UNAUTHORIZED")),
    IllegalState(HttpStatus.Http400, ApiMessageDTO("ILLEGAL_STATE")),
    Expired(HttpStatus.Http400, ApiMessageDTO("EXPIRED")),
}

/** Errors of the campaign entry endpoint. */
enum class CampaignErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    AlreadyEntered(HttpStatus.Http400, ApiMessageDTO("ALREADY_ENTERED")),
    Closed(HttpStatus.Http400, ApiMessageDTO("CLOSED")),
}
