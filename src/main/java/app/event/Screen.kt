package app.event

/** The screens whose views the analytics SDK counts. */
enum class Screen { Wallet }
