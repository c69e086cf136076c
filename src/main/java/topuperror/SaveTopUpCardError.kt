package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class SaveTopUpCardError(val code: HttpStatus, val message: ApiMessageDTO) {
    BKUUnknownError(HttpStatus.Http400, ApiMessageDTO("BKU_UNKNOWN_ERROR")),
    BKULimitedChargingError(HttpStatus.Http400, ApiMessageDTO("BKU_LIMITED_CHARGING_ERROR")),
}
