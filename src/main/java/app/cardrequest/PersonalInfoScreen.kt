package app.cardrequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.prepaid.nav.IssuanceSupport
import app.ui.text.TitledTextBlock
import app.cardrequest.CardApplicationInfo.PlusCardApplication

/**
 * Plus form repeats the lite inputs, adding card holder name, occupation and purpose as read-only
 * titled text.
 */
@Composable
fun PersonalInfoStep(state: PlusCardApplication) {
	Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
		IssuanceSupport.NameInput(
			state.name
		)
		IssuanceSupport.BirthdateInput(
			state.birthDate
		)
		TitledTextBlock.showTitledText("姓(Last Name)・名(First Name)", state.cardHolderName)
		IssuanceSupport.AddressInput(
			state.address
		)
		TitledTextBlock.showTitledText("職業", state.occupation)
		TitledTextBlock.showTitledText("利用目的", state.purpose)
		// This row always shows the fixed answer "not applicable" and never reads from state.
		TitledTextBlock.showTitledText("外国PEPs", "該当しない")
	}
}
