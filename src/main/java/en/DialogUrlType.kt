package en

import app.image.HttpStatus
import jp.co.lorrefen.kifutown.apiResponse.ApiMessageDTO

/** The endpoint's own errors (HTTP status and message); the API defines none beyond the common ones yet. */
enum class DialogUrlType(val code: HttpStatus, val message: ApiMessageDTO)
