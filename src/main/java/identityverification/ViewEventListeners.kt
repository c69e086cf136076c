/*
 * Supplies the KYC uploading screen's callbacks, each turning a UI event into a view model action,
 * a state update or a coroutine on the view model's IO dispatcher. Navigation goes through
 * sendAction, while retries and the browser URL request launch background loads in viewModelScope.
 * Dismissing an error first resets the shared state, then picks a navigation action by error kind.
 */
package identityverification

import androidx.lifecycle.viewModelScope
import app.event.Event
import app.help.HelpLink
import app.kyc.document.KycDocumentModel
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.updateData
import kotlinx.coroutines.launch

class ViewEventListeners(viewModel: PrepaidCardKycViewModel) :
    KycUploadingCallbacks {
    override val onBackPressed: () -> Unit = {
        viewModel.sendAction(KycAction.Up)
    }
    override val onErrorAction: (PrepaidKycError) -> Unit = {
        // no operation
    }
    
    override val onDocumentSelected: (KycDocumentModel) -> Unit = { document ->
        viewModel._state.updateData {
            // Rebuilds the state with the chosen document, keeping the documents, address, name
            // and birth date; when the current data is null, it stays null.
            it?.let { 
                val documents = it.kycDocuments
                val address = it.address
                val name = it.name
                val birthDate = it.birthDate
                KYCUploadingState(documents, document, address, name, birthDate)
            }
        }
    }
    
    override val onRetry: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.loadWalletConfig()
        }
    }
    
    override val onClickRetryInput: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.loadPrepaidCard()
        }
    }
    
    override val onErrorDismiss: (PrepaidKycError) -> Unit = {
        viewModel._state.resetState()
        when(it) {
            PrepaidKycError.UnauthorizedError -> viewModel.sendAction(KycAction.ResetApp)
            PrepaidKycError.MaintenanceError -> viewModel.sendAction(KycAction.RestartApp)
            PrepaidKycError.PrepaidCardIssuanceNotFound, PrepaidKycError.IllegalState -> 
                viewModel.sendAction(KycAction.WalletHome)
            PrepaidKycError.SystemError, // no operation
            PrepaidKycError.InvalidUserError,
            PrepaidKycError.NWConnectionError -> Defaults.emptyAction
        }
    }
    
    /**
     * The screen-open event is sent right away, before the URL request is launched off the main
     * thread.
     */
    override val onClickLaunchBrowser: () -> Unit = {
        viewModel.eventTracker.sendEvent(Event.Screen.Open)
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.requestKycUrl()
        }
    }
    
    /**
     * Closing opens the help page about KYC documents in a Chrome tab rather than navigating up.
     */
    override val onClose: () -> Unit = {
        viewModel.sendAction(KycAction.ChromeTab(HelpLink.AboutKYCDocuments))
    }
    
    override val onOpenBrowser: () -> Unit = {
        viewModel.sendAction(KycAction.ChromeTab(HelpLink.NotesOnChoosingHealthInsuranceCard))
    }
}
