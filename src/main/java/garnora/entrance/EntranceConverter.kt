package garnora.entrance

import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import garnora.home.ChallengeError
import garnora.home.GameErrorConverter
import jankenerror.PopupErrorCode
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraStatusDTO

/** The status call's outcome: a game in progress is continued, else the game's home opens. */
class EntranceConverter : DtoConverter<ApiResult<GarnoraStatusDTO, PopupErrorCode>, Result<EntranceResult, ChallengeError>> {
    override fun convert(dto: ApiResult<GarnoraStatusDTO, PopupErrorCode>): Result<EntranceResult, ChallengeError> =
        GameErrorConverter().convert(dto).map { status -> status.inProgressGameId?.let { EntranceResult.Continue(it) } ?: EntranceResult.GoHome }
}
