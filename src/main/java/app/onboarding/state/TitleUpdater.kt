/*
 * Returns a copy of a form state with the birth date text replaced, for either section kind; a
 * null state or null section is returned unchanged.
 */
package app.onboarding.state

internal class TitleUpdater(
    private val text: String,
) : (FormState?) -> FormState? {
    override fun invoke(state: FormState?): FormState? {
        return when (val s = state?.section) {
            null -> state

            is FormSection.PersonalInfo ->
                state.copy(section = s.copy(birthDate = s.birthDate.copy(text = text)))

            is FormSection.Other ->
                state.copy(section = s.copy(birthDate = s.birthDate.copy(text = text)))
        }
    }
}
