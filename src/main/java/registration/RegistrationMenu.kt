package registration

/** The entries that the お預かり項目 menu offers (written from RegistrationMenuViewModel). */
data class RegistrationMenuData(val entries: Set<RegistrationMenuEntry>)

enum class RegistrationMenuEntry { Registration, Other }

/** A tapped menu row: a registration item opens its detail, Other closes the menu. */
sealed class RegistrationMenuItem {
    class Registration : RegistrationMenuItem()

    data object Other : RegistrationMenuItem()
}
