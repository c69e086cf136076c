/*
 * Copies the form state with its personal info kana set to the given value; a null state stays
 * null.
 */
package app.onboarding.state

class KanaFieldUpdater(private val value: String) : (FormState?) -> FormState? {
    override fun invoke(
        formState: FormState?,
    ): FormState? {
        return formState?.copy(
            personalInfo = formState.personalInfo.copy(
                kana = value
            )
        )
    }
}
