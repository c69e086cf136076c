/*
 * Each enum lists the errors of one raffle endpoint. Every entry has status 400, so only the
 * message string tells entries apart. Every enum includes ERROR_LINE_UNAUTHORIZED, so each raffle
 * call can report a missing LINE login.
 */
package errorcode

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The raffle endpoints' own errors. */
enum class StatusErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("ERROR_LINE_UNAUTHORIZED")),
}

/**
 * The home adds no error of its own beyond the LINE login.
 */
enum class HomeErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("ERROR_LINE_UNAUTHORIZED")),
}

enum class ResultsErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("ERROR_LINE_UNAUTHORIZED")),
    /**
     * Only the results call can report that the draw has not been announced yet.
     */
    NotYetAnnounced(HttpStatus.Http400, ApiMessageDTO("ERROR_RAFFLES_NOT_ANNOUNCED")),
}

/**
 * This enum has the most entries; it adds friendship, quota and ad-viewing failures to the LINE
 * login.
 */
enum class DrawCodeErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("ERROR_LINE_UNAUTHORIZED")),
    NotFriend(HttpStatus.Http400, ApiMessageDTO("ERROR_RAFFLES_NOT_FRIEND")),
    NoQuota(HttpStatus.Http400, ApiMessageDTO("ERROR_RAFFLES_NO_QUOTA")),
    AdNotViewed(HttpStatus.Http400, ApiMessageDTO("ERROR_RAFFLES_AD_NOT_VIEWED")),
}

/** In the order the results view model reads them: e-mail sheet, restart, LINE login. */
enum class ReceivePrizesErrorCode(val code: HttpStatus, val message: ApiMessageDTO) {
    /**
     * Shares ERROR_LINE_UNAUTHORIZED with the other enums; its other two messages are its own.
     */
    MailAddressUnregistered(HttpStatus.Http400, ApiMessageDTO("ERROR_MAIL_ADDRESS_UNREGISTERED")),
    AlreadyReceived(HttpStatus.Http400, ApiMessageDTO("ERROR_RAFFLES_ALREADY_RECEIVED")),
    LineUnauthorized(HttpStatus.Http400, ApiMessageDTO("ERROR_LINE_UNAUTHORIZED")),
}
