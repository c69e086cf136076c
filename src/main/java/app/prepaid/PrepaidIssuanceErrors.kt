package app.prepaid

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Why submitting the real-card application was refused: the wrong step, no such issuance, or a balance short of the fee. */
enum class PersonalInfoError(val code: HttpStatus, val message: ApiMessageDTO) {
    ILLEGAL_STATE(HttpStatus.Http400, ApiMessageDTO("INVALID_REQUEST")),
    PREPAID_CARD_ISSUANCE_NOT_FOUND(HttpStatus.Http400, ApiMessageDTO("PREPAID_CARD_ISSUANCE_NOT_FOUND")),
    AB_BALANCE_INSUFFICIENT(HttpStatus.Http400, ApiMessageDTO("AB_BALANCE_INSUFFICIENT")),
}

/** Why the issuance could not be read when the confirm screen cancels a Plus application. */
enum class CancelIssueError(val code: HttpStatus, val message: ApiMessageDTO) {
    ILLEGAL_STATE(HttpStatus.Http400, ApiMessageDTO("INVALID_REQUEST")),
    PREPAID_CARD_ISSUANCE_NOT_FOUND(HttpStatus.Http400, ApiMessageDTO("PREPAID_CARD_ISSUANCE_NOT_FOUND")),
}
