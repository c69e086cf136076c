package guild.questionnaire

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.navigation.Colors
import g1.n2_2
import gu.h_2
import q1.x7_2
import q1.z2_2
import q1.z7_2

internal object QuestionnaireStyles {
    val titleContent: @Composable () -> Unit = {
        x7_2.b(
            "参加応募",
            color = Colors.SecondaryColors.secondaryContainer,
            style = z7_2.b.current.e
        )
    }
    val toolbarContent: @Composable () -> Unit = {
        z2_2.b(r1.a_2.a(), null)
    }
    /**
     * The exception is ignored, so errors routed here show nothing.
     */
    val errorHandler: @Composable (Exception) -> Unit = {
    }
    /**
     * This is used as the last list item, below the next button.
     */
    val itemDivider: @Composable LazyItemScope.() -> Unit = {
        androidx.appcompat.widget.l_2.a(h_2.a(n2_2.a_2.c().e))
    }
}
