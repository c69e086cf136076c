/*
 * Declares the card application flow's navigation actions as a closed set of singleton objects
 * that implement ActionMarker, so a `when` over them can be exhaustive, and gives each one an
 * alias name.
 */
package app.cardrequest

import app.navigation.ActionMarker

sealed class ApplyAction : ActionMarker {
	data object Up : ApplyAction()
	data object Entrance : ApplyAction()
	
	data object RestartApp : ApplyAction()
	data object ResetApp : ApplyAction()
	
	data object WalletHome : ApplyAction()
	
	data object CompleteApply : ApplyAction()

	/** The names the confirm screen's view model gives these actions. */
	typealias BackAction = Up
	typealias EntranceAction = Entrance
	typealias RestartAppAction = RestartApp
	typealias ResetAppAction = ResetApp
	typealias WalletHomeAction = WalletHome
	typealias CompleteApplyAction = CompleteApply
}
