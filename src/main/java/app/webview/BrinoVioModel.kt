package app.webview

/** The AID account settings opened in the web view, one per URL the user repository fetches. */
enum class BrinoVioModel { PasswordChange, InformationEdit, EmailChange, PhoneNumberView }
