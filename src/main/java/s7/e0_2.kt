package s7

import androidx.navigation.PopUpToBuilder

/** Navigation's popUpTo options by their minified names: d keeps the target on the back stack. */
object e0_2 {
    val d: PopUpToBuilder.() -> Unit = { inclusive = false }
}
