/*
 * Builds the ordered list of to-do cards from the home payload and the email-module flag, or
 * returns null when none apply. buildToDoList checks each condition in a fixed sequence and
 * appends the matching item through addItemIf. The list order is therefore email verification,
 * negative balance, kifu balance, prepaid-card state, charge limit, convenience-store top-up, then
 * pending remittance. convert only delegates to it.
 */
package app.card.ui2

import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpStatus

class ToDoModuleModelConverter : DtoConverter<ToDoModuleModelConverterInputType, List<TopUpItem>?> {
    override fun convert(dto: ToDoModuleModelConverterInputType): List<TopUpItem>? {
        return buildToDoList(dto)
    }

    companion object {
        fun buildToDoList(dto: ToDoModuleModelConverterInputType): List<TopUpItem>? {
            val getHomeDto: GetHomePayload = dto.payload

            // Each step below reassigns a new list instead of mutating this one, so the display
            // order is exactly the order of these calls.
            var items: List<TopUpItem> = listOf()

            items = addItemIf(items, dto.isShowEmailModule, TopUpItem.NeedVerifyEmail)

            items = addItemIf(
                items,
                getHomeDto.user.balance.amount < 0,
                TopUpItem.NegativeBalance
            )

            items = addItemIf(
                items,
                getHomeDto.user.kifuBalance.amount > 0,
                TopUpItem.KifuTopUp(getHomeDto.user.kifuBalance.amount.toLong())
            )

            // Mapped by the ordinal of the card issuance's next action
            val prepaidCardItem: TopUpItem.PrepaidCard? = when (getHomeDto.prepaidCardIssuanceNextAction.ordinal) {
                // Ordinals 0 and 6 add no card, and ordinals 1 to 3 share one item; any other
                // ordinal throws.
                0, 6 -> null
                1, 2, 3 -> TopUpItem.PrepaidCard.CardInProgress
                4 -> TopUpItem.PrepaidCard.CardConfirming
                5 -> TopUpItem.PrepaidCard.CardPreparing
                else -> throw NoWhenBranchMatchedException()
            }

            // A null here means no prepaid card item, so the list passes through unchanged.
            items = if (prepaidCardItem != null) items + prepaidCardItem else items

            items = addItemIf(
                items,
                getHomeDto.almostTopUpTotalLimit,
                TopUpItem.CardChargeLimit
            )

            items = addItemIf(
                items,
                getHomeDto.cvsTopUp?.status == CvsTopUpStatus.ISSUED,
                TopUpItem.CvsTopUp(
                    getHomeDto.cvsTopUp?.let { "%,d".format(it.price) } ?: ""
                )
            )

            // 保留金がある場合のみ ToDo に追加する。
            items = addItemIf(
                items,
                (getHomeDto.handoverSummary?.amount?.toLongOrNull() ?: 0L) > 0L,
                TopUpItem.RemittancePending(getHomeDto.handoverSummary?.amount?.toLongOrNull() ?: 0L)
            )

            // An empty list becomes null, so callers treat null as nothing to show.
            return if (items.isNotEmpty()) items else null
        }

        /**
         * Returns the same list when the predicate is false, otherwise a new list with model
         * appended at the end.
         */
        fun addItemIf(list: List<TopUpItem>, predicate: Boolean, model: TopUpItem): List<TopUpItem> {
            return if (predicate) {
                list + model
            } else list
        }
    }
}
