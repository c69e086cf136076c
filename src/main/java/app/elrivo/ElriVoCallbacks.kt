/*
 * Each member returns the listener lambda itself rather than handling the event, so a caller
 * invokes it twice, as in onTitleClick()(title).
 */
package app.elrivo

interface ElriVoCallbacks {

   fun onOrgNameClick(): (orgName: String) -> Unit
   fun onOrgUrlClick(): (url: String) -> Unit
   fun onAnimationEnd(): (error: ItemDetail) -> Unit
   fun onAnimationStart(): (error: ItemDetail) -> Unit
   fun onShareClick(): () -> Unit
   fun onTitleClick(): (title: String) -> Unit
   fun onHomeClick(): () -> Unit
   fun onRetryClick(): () -> Unit
   fun onBackClick(): () -> Unit
}
