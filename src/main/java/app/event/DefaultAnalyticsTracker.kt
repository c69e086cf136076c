package app.event

/** The app's analytics tracker. */
class DefaultAnalyticsTracker : AnalyticsTracker
