package app.topup.sevenbank2

/** The dialogs over the waiting screen: the ATM's company code to enter, or the confirmation to end. */
enum class TopUpSevenBankDialog { CompanyCode, ConfirmClose }
