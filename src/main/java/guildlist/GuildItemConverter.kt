/*
 * Maps each survey question, in order, to a questionnaire item with an empty answer.
 */
package guildlist

import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailDTO
import questionnairemodel.QuestionItemModel

/** Turns a campaign's survey questions into questionnaire items, unanswered. */
class GuildItemConverter : DtoConverter<GuildDetailDTO, List<QuestionItemModel>> {
    /**
     * key takes the questionId, which lets cached answers be matched back to their items.
     */
    override fun convert(dto: GuildDetailDTO): List<QuestionItemModel> = dto.questions.map {
        QuestionItemModel(key = it.questionId, text = it.text, required = it.required, choices = it.choices, answer = "")
    }
}
