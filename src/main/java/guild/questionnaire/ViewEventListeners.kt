package guild.questionnaire

import questionnairemodel.QuestionItemModel

/** The questionnaire's inputs. */
internal class ViewEventListeners(
    val onItemChange: (QuestionItemModel, String) -> Unit,
    val onNextClick: () -> Unit,
    val onScrolled: () -> Unit,
    val onUp: () -> Unit,
    val onRetry: () -> Unit,
)
