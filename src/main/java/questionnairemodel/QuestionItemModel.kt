package questionnairemodel

/** One survey question on the questionnaire with the user's answer so far ("" when unanswered). */
data class QuestionItemModel(
    val key: String,
    val text: String,
    val required: Boolean,
    val choices: List<String>,
    val answer: String,
)
