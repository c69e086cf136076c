package app.garnora.cutin

/** How the hand buttons come in: growing at a round's start, sliding up after a cut-in. */
enum class ErrorCode2 { ScaleIn, SlideIn }
