package app.cardrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.prepaid.nav.IssuanceSupport
import app.cardrequest.CardApplicationInfo.LiteCardApplication

/**
 * Lite form shows name, birthdate and address only, in this order, and passes each input just its
 * current value.
 */
@Composable
fun ApplyStep(state: LiteCardApplication) {
	Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
		IssuanceSupport.NameInput(
			state.name
		)
		IssuanceSupport.BirthdateInput(
			state.birthDate
		)
		IssuanceSupport.AddressInput(
			state.address
		)
	}
}
