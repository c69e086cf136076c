/*
 * Navigation targets this onboarding flow can emit, with Home as the only one.
 */
package onboarding3

import app.navigation.ActionMarker

sealed class Destination : ActionMarker {
    data object Home : Destination()
}
