/*
 * Shows the Plus application's personal details in one column, with name, birth date and address
 * input composables interleaved with titled text rows for the card holder name, occupation and
 * purpose.
 */
package app.cardrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.prepaid.nav.NameInput
import app.prepaid.nav.BirthdateInput
import app.prepaid.nav.AddressInput
import app.ui.text.showTitledText
import app.cardrequest.CardApplicationInfo.Plus as PlusCardApplication

@Composable
fun PersonalInfoStep(state: PlusCardApplication) {
	Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
		NameInput(
			state.name
		)
		BirthdateInput(
			state.birthDate
		)
		showTitledText("姓(Last Name)・名(First Name)", state.cardHolderName)
		AddressInput(
			state.address
		)
		showTitledText("職業", state.occupation)
		showTitledText("利用目的", state.purpose)
		// This row shows fixed text that is never read from the state.
		showTitledText("外国PEPs", "該当しない")
	}
}
