package identityverification

import androidx.lifecycle.viewModelScope
import app.event.Event
import app.help.HelpLink
import app.kyc.document.KycDocumentModel
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.updateData
import kotlinx.coroutines.launch

class ViewEventListeners(viewModel: KYCUploadingViewModel) :
    KycUploadingCallbacks {
    override val onBackPressed: () -> Unit = {
        viewModel.sendAction(KycAction.Up)
    }
    override val onErrorAction: (PrepaidKycError) -> Unit = {
        // no operation
    }
    
    override val documentSelected: (KycDocumentModel) -> Unit = { document ->
        updateData(viewModel.state) {
            // With no current state nothing is built, and the block yields null.
            it?.let { 
                val documents = it.kycDocuments
                val address = it.address
                val name = it.name
                val birthDate = it.birthDate
                // Copies every other field and replaces only the selected document with the chosen
                // one.
                KycUploadingState(documents, document, address, name, birthDate)
            }
        }
    }
    
    override val onRetry: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.getPersonalInfo()
        }
    }
    
    override val onClickRetryInput: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.loadPrepaidCard()
        }
    }
    
    override val onErrorDismiss: (PrepaidKycError) -> Unit = {
        resetState(viewModel.state)
        when(it) {
            PrepaidKycError.PasscodeRequired -> viewModel.sendAction(KycAction.ResetApp)
            PrepaidKycError.ConfigError -> viewModel.sendAction(KycAction.RestartApp)
            PrepaidKycError.SDKInitialisationError, PrepaidKycError.DeviceOffline -> 
                viewModel.sendAction(KycAction.WalletHome)
            // These three errors only clear the state and send nothing further.
            PrepaidKycError.CardCreationError, // no operation
            PrepaidKycError.AccessTokenFetchError,
            PrepaidKycError.KycFailureInitError -> Defaults.emptyAction
        }
    }
    
    override val onClickLaunchBrowser: () -> Unit = {
        viewModel.walletRepository.trackEvent(Event.Screen.Open)
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.getKycUrl()
        }
    }
    
    override val onClose: () -> Unit = {
        viewModel.sendAction(KycAction.ChromeTab(HelpLink.AboutKYCDocuments))
    }
    
    override val onOpenBrowser: () -> Unit = {
        viewModel.sendAction(KycAction.ChromeTab(HelpLink.NotesOnChoosingHealthInsuranceCard))
    }
}
