package app.cardrequest

import app.navigation.emitNavigateAction
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import wallet.prepaid.WalletApi

/** The confirm screen sends its navigation actions in its viewModelScope. */
internal fun ConfirmApplyViewModel.dispatch(action: ApplyAction) = emitNavigateAction(action)

/** The confirm screen names the issuance by its id; the wallet API takes the id's text. */
internal suspend fun WalletApi.fetchPersonalInfo(issuanceId: PrepaidCardIssuanceId) = fetchPersonalInfo(issuanceId.id)
internal suspend fun WalletApi.submitPersonalInfo(issuanceId: PrepaidCardIssuanceId) = submitPersonalInfo(issuanceId.id)
