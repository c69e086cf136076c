/*
 * Lists the navigation actions this campaign screen can emit.
 */
package app.campaign

import app.navigation.ActionMarker

sealed class NavAction : ActionMarker
{
	data object Finish : NavAction()
}
