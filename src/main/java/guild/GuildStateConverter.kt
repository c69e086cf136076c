package guild

import app.image.AppError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import em.GuildDetailErrorCode
import jp.co.lorrefen.kifutown.data.guild.dto.CampaignStateDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailDTO
import to.GuildSummaryModel
import to.ItemModel
import to.MessageModel

/** Turns a guild detail reply into the page model, or the dialog of its error. */
class GuildStateConverter : DtoConverter<ApiResult<GuildDetailDTO, GuildDetailErrorCode>, Result<MessageModel, ItemModel>> {
    override fun convert(dto: ApiResult<GuildDetailDTO, GuildDetailErrorCode>): Result<MessageModel, ItemModel> =
        dto.toResult().map { detail ->
            // Only a recruiting campaign with a survey can be entered; the button then opens it.
            val canEnter = detail.state == CampaignStateDTO.Recruiting && detail.surveyId != null
            MessageModel(
                text = detail.description,
                isExpanded = false,
                statusBar = detail.statusBar,
                referenceCaveat = detail.referenceCaveat,
                references = detail.references,
                // A won campaign's button opens the scholarship instead of the survey.
                summary = GuildSummaryModel(
                    agreements = emptyList(),
                    notice = if (detail.state == CampaignStateDTO.Entered) "応募済みです" else null,
                    isEnabled = canEnter || detail.scholarshipId != null,
                    actionLabel = if (detail.scholarshipId != null) "当選内容を見る" else "応募する",
                    actionUri = detail.surveyId?.id ?: "",
                ),
                scholarshipId = detail.scholarshipId,
            )
        }.mapError { error ->
            when (error) {
                AppError.NetworkConnectionError -> ItemModel("通信エラー", "通信環境をご確認ください")
                is AppError.SpecificError -> ItemModel("エラー", "キャンペーンが見つかりません")
                else -> ItemModel("エラー", "時間をおいて再度お試しください")
            }
        }
}
