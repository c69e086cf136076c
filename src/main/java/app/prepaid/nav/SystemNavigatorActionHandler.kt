package app.prepaid.nav

import app.receive2.NavigationAction

/** The application-complete screen's navigator: closing it goes back through the host (onConfirm). */
internal typealias SystemNavigatorActionHandler = DismissActionHandler<NavigationAction>
