package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The errors of one top-up call: the HTTP status and the reply's message. */
enum class GetCvsTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    OwnerDoesNotMatch(HttpStatus.Http400, ApiMessageDTO("OWNER_DOES_NOT_MATCH")),
}
