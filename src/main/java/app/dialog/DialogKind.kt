package app.dialog

/** The menu entries of the game's entrance. */
enum class DialogKind { SETTINGS, MY_PAGE, RULES, RANKING, STATISTICS }
