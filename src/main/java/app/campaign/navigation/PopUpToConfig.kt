package app.campaign.navigation

import s7.j0_2

internal object PopUpToConfig : (j0_2) -> Unit {

    override fun invoke(popUpTo: j0_2) {
        // Sets a to false on the builder that NavigateToFlowConfig's popUpTo passes in.
        popUpTo.a = false
    }
}
