package topuperror

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The convenience-store top-up lookup's own errors: none made yet, or another user's. */
enum class GetCvsTopUpError(val code: HttpStatus, val message: ApiMessageDTO) {
    NoRecordsFound(HttpStatus.Http400, ApiMessageDTO("NO_RECORDS_FOUND")),
    OwnerDoesNotMatch(HttpStatus.Http400, ApiMessageDTO("OWNER_DOES_NOT_MATCH")),
}
