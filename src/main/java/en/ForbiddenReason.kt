package en

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Why the information-edit URL is refused: the account may not edit its registration yet. */
enum class ForbiddenReason(val code: HttpStatus, val message: ApiMessageDTO) {
    Forbidden(HttpStatus.OtherHttpStatus(403), ApiMessageDTO("FORBIDDEN")),
}
