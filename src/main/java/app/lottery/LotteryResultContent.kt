/*
 * Lays out the result screen inside a box with known constraints: a Lottie animation, a number box
 * placed part-way down, and action buttons anchored to the bottom. The number box and buttons stay
 * hidden until numberState holds exactly 1f, then both fade in over 150ms. message becomes the
 * number text, and visible, onConfirm and onClose go straight to ActionButtonsContent.
 */
package app.lottery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.LottieComposition

/**
 * 抽選結果画面のメインContent。
 * Lottieアニメーション → 抽選番号ボックス → アクションボタンを重ねて表示。
 */
class LotteryResultContent(
    private val uiState: State<LottieComposition?>,
    private val numberState: State<Float>,
    private val message: String,
    private val visible: Boolean,
    private val onConfirm: Function0<Unit>,
    private val onClose: Function0<Unit>
) {

    /**
     * The number column's top padding is 0.6 × (442 × maxWidth / 274) dp, so it grows with the box
     * width. With maxWidth 274dp, for example, the padding is 265.2dp.
     */
    @Composable
    fun BoxWithConstraintsScope.Content() {
        // Lottieアニメーション
        LottieAnimation(
            composition = uiState.value,
            modifier = Modifier
                .wrapContentSize()
                .aspectRatio(0.6199095f)
                .clip(RoundedCornerShape(20.dp)),
            contentScale = ContentScale.FillWidth
        )

        // 抽選番号ボックス
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = (0.6f * (442f * maxWidth.value / 274f)).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // アニメーションの進捗が1になったら表示
            AnimatedVisibility(
                visible = numberState.value == 1f,
                enter = fadeIn(tween(durationMillis = 150))
            ) {
                // The labeled receiver reaches the outer box scope for maxWidth, because the
                // implicit receiver here is AnimatedVisibilityScope. Its dp value is passed as a
                // raw float.
                val lotteryNumberContent = LotteryNumberContent(this@Content.maxWidth.value, message)

                // with puts the instance in scope so its AnimatedVisibilityScope extension Content
                // runs against the current AnimatedVisibility receiver.
                with (lotteryNumberContent) {
                    Content()
                }
            }
        }

        // align(BottomCenter) comes from the box scope, so this column sits at the bottom
        // regardless of the number column's padding.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Bottom
        ) {
            // This uses the same exact 1f check as the number box, so both appear together; a
            // value such as 0.999f keeps both hidden.
            AnimatedVisibility(
                visible = numberState.value == 1f,
                enter = fadeIn(tween(durationMillis = 150))
            ) {
                val actionButtonsContent = ActionButtonsContent(
                    visible = visible,
                    onConfirm = onConfirm,
                    onClose = onClose
                )
                with(actionButtonsContent) { Content() }
            }
        }
    }
}
