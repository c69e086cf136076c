/*
 * Routes an ErrorCode2.UnknownCode to the close action from HomeEvents. Custom, Unknown, EmailAuth
 * and Other are closed directly, NotRegisteredDevice also triggers onRefresh, and any other Coded
 * kind is ignored.
 */
package wallet.home

class ActionEventHandler(
    private val onRefresh: () -> Unit,
    private val state: HomeEvents,
) : (ErrorCode2.UnknownCode) -> Unit {
    override fun invoke(p1: ErrorCode2.UnknownCode) {
        when (p1) {
            is ErrorCode2.UnknownCode.Coded -> when (p1.kind) {
                ErrorCode2.UnknownCode.Kind.Custom,
                ErrorCode2.UnknownCode.Kind.Unknown,
                ErrorCode2.UnknownCode.Kind.EmailAuth,
                -> state.closeAction()(p1)

                ErrorCode2.UnknownCode.Kind.NotRegisteredDevice -> {
                    // onRefresh is called before closeAction is applied, and only for this kind.
                    onRefresh()
                    state.closeAction()(p1)
                }

                else -> Unit
            }

            ErrorCode2.UnknownCode.Other -> state.closeAction()(p1)
        }
    }
}
