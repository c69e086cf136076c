package app.dialog

/** The button of a dialog that was tapped. */
enum class DialogButton { Positive, Negative, Neutral, FirstOption, SecondOption, ThirdOption }
