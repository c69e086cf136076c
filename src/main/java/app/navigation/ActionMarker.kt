package app.navigation

/** Marks the actions a screen hands to its [NavigationObserver]. */
interface ActionMarker
