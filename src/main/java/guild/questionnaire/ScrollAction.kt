/*
 * NoOp leaves the list alone, while AutoScroll holds the target item index.
 */
package guild.questionnaire

/** アンケートの初期動作 */
internal sealed class ScrollAction {
    data object NoOp : ScrollAction()
    data class AutoScroll(val index: Int) : ScrollAction()
}
