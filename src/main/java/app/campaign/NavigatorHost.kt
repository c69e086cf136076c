/*
 * Lets the screen trigger navigation without holding the view model.
 */
package app.campaign

interface NavigatorHost
{
	val finishAction : ()->Unit
}
