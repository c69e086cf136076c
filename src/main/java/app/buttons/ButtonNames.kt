package app.buttons

/** The button model and size under the names the tutorial pages (app/onboarding) use. */
typealias ButtonModel = app.button.AppButtonModel
typealias ButtonSize = app.button.AppButtonSize
