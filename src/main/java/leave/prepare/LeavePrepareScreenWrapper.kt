/*
 * Keeps state, actions and the next-click callback, and when invoked in composition passes them
 * unchanged to LeavePrepareContent, so the screen can be held as an object.
 */
package leave.prepare

import androidx.compose.runtime.Composable

/**
 * LeavePrepareContent を表示するラッパー
 */
class LeavePrepareScreenWrapper(
    private val state: LeavePrepareState,
    private val actions: LeavePrepareActions,
    private val onNextClick: () -> Unit
) {
    /**
     * 画面のコンポーザブルを表示します。
     */
    @Composable
    operator fun invoke() {
        LeavePrepareContent(
            state = state,
            actions = actions,
            onNextClick = onNextClick
        )
    }
}
