/*
 * Lays out the Lite application's name, birth date and address in a column, passing each field of
 * the state straight to its input composable.
 */
package app.cardrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.prepaid.nav.NameInput
import app.prepaid.nav.BirthdateInput
import app.prepaid.nav.AddressInput
import app.cardrequest.CardApplicationInfo.Lite as LiteCardApplication

@Composable
fun ApplyStep(state: LiteCardApplication) {
	// spacedBy adds 16 dp only between the children, not before the first one or after the last.
	Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
		NameInput(
			state.name
		)
		BirthdateInput(
			state.birthDate
		)
		AddressInput(
			state.address
		)
	}
}
