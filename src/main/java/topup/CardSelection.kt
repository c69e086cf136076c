/*
 * Selection states, each holding its own shape; only TopUpLimit rounds its corners, and only the
 * top two, by 24dp.
 */
package topup

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import java.util.UUID

sealed class CardSelection(modifier: RoundedCornerShape) {
    val modifier: Shape = modifier

    data object None : CardSelection(RoundedCornerShape(0))
    data object TopUpLimit : CardSelection(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
    /**
     * The random default id makes each new ChangeCard unequal to earlier ones.
     */
    data class ChangeCard(val id: Long = UUID.randomUUID().mostSignificantBits) : CardSelection(RoundedCornerShape(0))
}
