package app.prepaid.nav

import app.confirm.ConfirmAction

/** The activation complete page's navigator: its confirm leads on to the card's info. */
typealias NavigateToPrepaidCardHandler = ConfirmActionHandler<ConfirmAction>
