/*
 * Turns an item callback plus a fixed RaffleCodeResult into a no-argument action. Calling invoke
 * hands that same stored item to onItemClick each time.
 */
package app.lottery

import app.raffle.RaffleCodeResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ItemClickAction2(
    private val onItemClick: Function1<RaffleCodeResult, Unit>,
    private val item: RaffleCodeResult
) : Function0<Unit> {

    override fun invoke() {
        onItemClick.invoke(item)
    }
}
