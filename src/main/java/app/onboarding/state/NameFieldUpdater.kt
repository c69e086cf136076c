/*
 * Copies the form state with personal info name set to the value and its error message cleared;
 * null stays null.
 */
package app.onboarding.state

class NameFieldUpdater(private val value: String) : (FormState?) -> FormState? {
    override fun invoke(
        formState: FormState?,
    ): FormState? {
        return formState?.copy(
            personalInfo = formState.personalInfo.copy(
                name = value,
                errorMessage = null
            )
        )
    }
}
