package garnora.home

/** What the home's start button does. */
enum class ButtonState { NewGame, NewGameWithAd, NewGameWithChance, Continue, GameOver, UnderMaintenance }
