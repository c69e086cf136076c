/*
 * Holds one reusable composable lambda for the lottery result button's content, which shows the
 * fixed label 抽選結果を見る！ through x7_2.b with a value read from the composer.
 */
package raffles.home

import g1.a2_2
import q1.x7_2
import q1.y7_2
import q1.z7_2
import u1.j_2

/**
 * 抽選結果ボタン
 */
internal object LotteryResultButton {

    internal val ResultButtonLambda = c2.a_2(619108364, ResultButtonContent.Instance, false)

    private class ResultButtonContent : (a2_2, j_2, Int) -> Unit {
        override fun invoke(buttonScope: a2_2, composer: j_2, changedInt: Int) {
            // Skip when nothing changed and the composer allows skipping.
            if ((changedInt and 0x51) == 16 && composer.i()) {
                composer.F()
            } else {
                x7_2.b(
                    "抽選結果を見る！", null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, (composer.m(z7_2.b) as y7_2).k, composer, 6, 0, 65534
                )
            }
        }

        companion object {
            /**
             * One shared instance, so ResultButtonLambda always wraps the same content object.
             */
            internal val Instance = ResultButtonContent()
        }
    }
}
