package dialog

/** The error kind that a load's error dialog closes with; handlers tell the kinds apart by position. */
typealias DialogResult = app.result.ExceptionMapper
