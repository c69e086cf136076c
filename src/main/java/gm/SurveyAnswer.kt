package gm

/** One answered survey question, kept until the campaign entry posts it. */
data class SurveyAnswer(val questionId: String, val answer: String)
