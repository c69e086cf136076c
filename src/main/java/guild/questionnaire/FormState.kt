package guild.questionnaire

import questionnairemodel.QuestionItemModel

/** The questionnaire: its questions with their answers, the scroll it still has to make and a failed load's message. */
internal data class FormState(
    val items: List<QuestionItemModel> = emptyList(),
    val scroll: ScrollAction = ScrollAction.NoOp,
    val error: String? = null,
)
