package guild.questionnaire

import questionnairemodel.QuestionItemModel

/**
 * Keys must be unique across items. Duplicate question keys make the lazy list throw.
 */
internal object ItemSelector : (QuestionItemModel) -> Any {
    override fun invoke(item: QuestionItemModel): Any {
        // 設問の key をリストの key として返す
        return item.key
    }
}
