package app.event

/** Where the screens send their analytics events. */
interface AnalyticsTracker
