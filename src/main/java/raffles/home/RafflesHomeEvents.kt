package raffles.home

/**
 * Each click handler is bound to one specific Action subtype, so an implementation must return
 * exactly that type.
 */
interface RafflesHomeEvents {
    fun onBackClicked(): RafflesHomeViewModel.Action.ShowHelpAction
    fun onDrawClicked(): RafflesHomeViewModel.Action.DialogResultAction
    fun onStartClicked(): RafflesHomeViewModel.Action.NavigateAction
    fun onHelpClicked(): RafflesHomeViewModel.Action.EnterAction
    fun onCloseClicked(): RafflesHomeViewModel.Action.RefreshAction
    fun onLineClicked(): RafflesHomeViewModel.Action.ResultAction
    fun onAdClicked(): RafflesHomeViewModel.Action.PopupAcceptAction
    fun onCodeClicked(): RafflesHomeViewModel.Action.OpenLinkAction
    fun onRefreshClicked(): RafflesHomeViewModel.Action.PopupClickAction
    fun onCancelClicked(): RafflesHomeViewModel.Action.ActivityResultAction
    fun onOkClicked(): RafflesHomeViewModel.Action.ClearErrorAction
    fun onPopupClicked(): RafflesHomeViewModel.Action.ClearStateAction
    fun onDetailClicked(): RafflesHomeViewModel.Action.OpenLineAction
}
