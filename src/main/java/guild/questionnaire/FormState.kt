package guild.questionnaire

import questionnairemodel.QuestionItemModel

/** The questionnaire: its questions with their answers and the scroll it still has to make. */
internal data class FormState(
    val items: List<QuestionItemModel> = emptyList(),
    val scroll: ScrollAction = ScrollAction.NoOp,
)
