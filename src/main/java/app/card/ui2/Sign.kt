/*
 * Minus and Plus each set amount to a theme color's value, converted to Long.
 */
package app.card.ui2

import app.navigation.Colors

sealed interface Sign {
    val amount: Long

    data object Minus : Sign {
        override val amount = Colors.SecondaryColors.onBackground.value.toLong()
    }

    data object Plus : Sign {
        override val amount = Colors.SecondaryColors.secondaryContainer.value.toLong()
    }
}
