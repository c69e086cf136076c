package app.navigation

import androidx.compose.ui.graphics.Color

object Colors {
    /**
     * unset is an Int, not a Color; every elevation field below refers to it.
     */
    val unset = 0
    val white = Color(0xFFFFFFFF)
    /**
     * Alpha 0x99 makes this black partly transparent, unlike the opaque white above.
     */
    val black = Color(0x99000000)

    object LightColors {

        val surface = Color(0xFFFFFFFF)
        val outlineVariant = Color(0xFFF5EEE8)
        val onSurface = Color(0xFFF6F6F6)
    }

    object DarkColors {
        val surfaceDim = Color(0xFFE9EBEF)
        val onSurfaceDim = Color(0xFF1E1E1E)
        val primaryFixedDim = Color(0xFFDDDDDD)
        val surfaceContainerLow = Color(0xFFFE4959)
        val primary = Color(0xFF2375FC)
    }

    object ErrorColors {
        val errorContainer = Color(0xFFF5EEE8)
        val onErrorContainer = Color(0xFFFF6645)
    }

    object PrimaryColors {
        val _191b1e = Color(0xFF191B1E)
        val primaryContainer = Color(0xFF1E1E1E)
        val primary = Color(0xFF2375FC)
        val elevation = unset
        val onPrimary = Color(0xFFFE4959)
        val onPrimaryContainer = Color(0xFF8B9198)
        val primaryFixer = Color(0xFFAFAFAF)
        val primaryFixerDim = Color(0xFFDDDDDD)
    }

    object SurfaceColors {
        val elevation = unset
        val surfaceLow = Color(0xFFF4F4F4)
        val surfaceHigh = Color(0xFF1E1E1E)
        /**
         * surfaceMid and SecondaryColors.background both point at Colors.white, so changing white
         * changes both.
         */
        val surfaceMid = Colors.white
        val surfaceHighest = Color(0xFFDDDDDD)
        val outline = Color(0xFFECF3FF)
        val outlineVariant = Color(0xFFFFDDA6)
        val scrim = Color(0xFFFFE9EB)
        val shadow = Color(0xFFF6F6F6)
        val tint = Color(0xFF444444)
    }

    object BaseColors {
        val background = Color(0xFF1E1E1E)
    }

    object OutlineColors {
        val focus = Color(0xFF007AFF)
        val error = Color(0xFF66AFFF)
    }

    object SecondaryColors {
        val elevation = unset
        val secondaryContainer = Color(0xFF1E1E1E)
        val onSurface = Color(0xFF777778)
        val onSecondaryContainer = Color(0xFF333333)
        val secondary = Color(0xFF777778)
        val onSecondary = Color(0xFFAFAFAF)
        val tertiary = Color(0xFF8B9198)
        val background = Colors.white
        val onBackground = Color(0xFFFE4959)
        val primary = Color(0xFF135FDE)
        /**
         * Alpha 0xB3 makes onError partly transparent, unlike the other opaque entries here.
         */
        val onError = Color(0xB31E1E1E)
        val onSurfaceHigh = Colors.white
        val disabledContent = Color(0xFFAFAFAF)
        val error = Color(0xFFFE4959)
        val white = Colors.white
        val alert = Color(0xFFE53935)
        val a11594d = Color(0xFF11594D)
        val subdued = Color(0xFF8B9198)
        val accentTeal = Color(0xFF11594D)
        val secondaryText = Color(0xFF777778)
        val accent = Color(0xFFFE4959)
    }

    object Palette {
        val link = Color(0xFF007AFF)
    }

    object Main {
        val primary = Color(0xFFF6F6F6)
    }


    val cardBackground = Color(0xFFFFFFFF)


    val Disabled = Color(0xFFD9D9D9)

    object BackgroundColors {
        val f2f2f2 = Color(0xFFF2F2F2)
        val primary = Color(0xFFFFFFFF)
        val buttonBackground = Color(0xFFF6F6F6)
    }

    object ButtonColors {
        val buttonText = Color(0xFF1E1E1E)
    }

    object NeutralColors {
        val staticWhite = Color(0xFFFFFFFF)
        val a9a9a9 = Color(0xFFA9A9A9)
    }

    val ChipBackground = Color(0xFFF6F6F6)

    object Text {
        val primary = Color(0xFF1E1E1E)
        val link = Color(0xFF007AFF)
        val onButton = Color(0xFFFFFFFF)
        val disabled = Color(0xFFAFAFAF)
        val onPrimary = Color(0xFF1E1E1E)
        val secondary = Color(0xFF777778)
        val accent = Color(0xFF2375FC)
        val tertiary = Color(0xFF8B9198)
        val alert = Color(0xFFFE4959)
        val secondaryContainer = Color(0xFF333333)
    }

    val background = Colors.white
    val surface = Colors.white

    object Border {
        val primary = Color(0xFFDDDDDD)
        val main = Color(0xFF1E1E1E)
        val Default = primary
    }

    object Fill {
        val secondary = Color(0xFFF4F4F4)
        val disabled = Color(0xFFD9D9D9)
    }

    object Brand {
        val secondary = Color(0xFF2375FC)
    }

    object Content {
        val Primary = Color(0xFF1E1E1E)
        val Secondary = Color(0xFF777778)
    }

    object Label {
        val primary = Color(0xFF1E1E1E)
    }

    object Base {
        val background = Color(0xFFF6F6F6)
        val divider = Color(0xFFF4F4F4)
    }

    object Background {
        val secondary = Color(0xFFF6F6F6)
        val notice = Color(0xFFF6F6F6)
        val dark = Color(0xFF1E1E1E)
        val card = Color(0xFFF6F6F6)
    }

    object BorderColors {
        val primary = Color(0xFFE0E0E0)
        val border = Color(0xFFDDDDDD)
        val outline = Color(0xFFDDDDDD)
    }

    val scrim = Color(0x52000000)

    object Accent {
        val light = Color(0xFFEAF2FF)
    }


    object TieUpColors {
        val white = Colors.white
        val primary = Color(0xFF2375FC)
        val tertiary = Color(0xFF8B9198)
    }

    object AccentColors {
        val primary = Color(0xFF2375FC)
    }

    object Gradient {
        val start = Color(0xFFFFC02D)
    }

    object BorderColor {
        val normal = Color(0xFFDDDDDD)
        val primary = Color(0xFFDDDDDD)
    }

    object TextColor {
        val accent = Color(0xFF2375FC)
        val sub = Color(0xFF777778)
        val notice = Color(0xFF1E1E1E)
        val primary = Color(0xFF1E1E1E)
        val secondary = Color(0xFF777778)
    }

    object BackgroundColor {
        val caution = Color(0xFFFFF4E5)
    }
}
