package app.garnora.ui

import u1.j_2

// Re-runs PlayResultSound with the captured change flags when its scope is invalidated.
internal class ScreenContentLambda(private val changed: Int) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changedInt: Int) {
        // Ignores the incoming changedInt and passes on the captured flags with the lowest bit
        // set.
        PlayResultSound(composer, l9.e_2.s(changed or 1))
    }
}
