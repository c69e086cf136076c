package app.garnora

import app.navigation.UiState

/** The play screen's state: the round, or what stopped it. */
typealias CodeState = UiState<GarnoraPlayState, GarnoraPlayError>
