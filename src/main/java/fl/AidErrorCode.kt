package fl

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** Errors of the AID password sign-in (HTTP status and message); none beyond the common ones yet. */
enum class AidErrorCode(val code: HttpStatus, val message: ApiMessageDTO)
