package app.garnora

/** The prize a game holds, in points. */
@JvmInline
value class Reward(val amount: Int)
