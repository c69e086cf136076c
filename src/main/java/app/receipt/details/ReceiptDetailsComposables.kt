/*
 * Holds composable lambdas as fields, so each lambda is made once and reused by callers. Two take
 * no receiver: a "詳細" ("Details") title and an icon from z2_2.b. Three run with a b_2 receiver.
 * Two of these emit only an l_2.a element whose modifier comes from i_2.d at 16 dp or 30 dp. The
 * third emits the related-transactions text and then the same kind of element at 12 dp.
 */
package app.receipt.details

import androidx.appcompat.widget.l_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import h1.b_2
import q1.x7_2
import q1.z2_2
import q1.z7_2

internal object ReceiptDetailsComposables {
    /**
     * The modifier is built by i_2.c with 1f, and the style is field e of z7_2.b.current.
     */
    val detailsTitleLambda: @Composable () -> Unit = {
        x7_2.b(
            text = "詳細",
            modifier = i_2.c(1f, Modifier),
            style = z7_2.b.current.e
        )
    }

    /**
     * Passes null as the second argument and 0L as the third.
     */
    val iconLambda: @Composable () -> Unit = {
        z2_2.b(r1.a_2.a(), null, 0L)
    }

    val smallSpacerLambda: @Composable b_2.() -> Unit = {
        l_2.a(
            modifier = i_2.d(16.dp, Modifier)
        )
    }

    /**
     * "関連する以前の取引" means "Related previous transactions". It uses the secondary color, style field
     * l, and alignment u3.h_2(2).
     */
    val relatedTransactionsLambda: @Composable b_2.() -> Unit = {
        x7_2.b(
            text = "関連する以前の取引",
            color = Colors.SecondaryColors.secondary,
            textAlign = u3.h_2(2),
            style = z7_2.b.current.l
        )

        l_2.a(
            modifier = i_2.d(
                12.dp,
                Modifier
            )
        )
    }

    val largeSpacerLambda: @Composable b_2.() -> Unit = {
        l_2.a(
            modifier = i_2.d(
                30.dp,
                Modifier
            )
        )
    }

}
